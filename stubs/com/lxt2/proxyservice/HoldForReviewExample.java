// Stand-in for the platform's hold-for-review side, which is not available here: the example that holds client submits.
package com.lxt2.proxyservice;

import com.lxt2.base.persist.Submit;
import com.lxt2.common.common.util.MD5Class;
import com.lxt2.proxyservice.socket.SmsCountService;
import com.rentedor.interfaceservice.InterfaceServiceLauncher;
import com.standardsm.db.model.TlClientContent;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * Starts the program as the launcher does, then holds each submit given as clientId:mobile:content for review
 * the way the platform does: the submit into PackageKC, its number into SmsCountService, the PackageDB entry
 * (counter, state 1 = waiting, now), a CLIENT_TOEXAMINE record and one TL_CLIENT_CONTENT row per content.
 */
public class HoldForReviewExample {

	public static void main(String[] args) throws Exception {
		ApplicationContext ctx = InterfaceServiceLauncher.start();
		PackageKC submitKC = ctx.getBean(PackageKC.class);
		PackageDB entries = ctx.getBean(PackageDB.class);
		SmsCountService numbers = ctx.getBean(SmsCountService.class);
		ICilentToexamineDaoLog examineLog = ctx.getBean(ICilentToexamineDaoLog.class);
		IDbClientContentService contents = ctx.getBean(IDbClientContentService.class);
		int nodeId = Integer.getInteger("node.id");
		Map<String, Integer> counters = new HashMap<String, Integer>();
		for (String arg : args) {
			String[] parts = arg.split(":", 3);
			short clientId = Short.parseShort(parts[0]);
			Submit submit = new Submit();
			submit.setClientID(clientId);
			submit.setMobile(parts[1]);
			submit.setCont(parts[2]);
			submitKC.getBusImpl().set(PSSmsKCUtil.getKey(submit, false), submit.dataArray());
			String md5 = MD5Class.toMD5(parts[2]);
			numbers.addMobile(md5, clientId, parts[1]);
			int counter = counters.merge(md5 + ":" + clientId, 1, Integer::sum);
			byte[] key = ByteBuffer.allocate(40).put(md5.getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(clientId).array();
			long now = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			entries.set(key, ByteBuffer.allocate(13).putInt(counter).put((byte) 1).putLong(now).array());
			examineLog.write(submit);
			if (counter == 1) {
				TlClientContent content = new TlClientContent();
				content.setVc2md5(md5);
				content.setVc2content(parts[2]);
				content.setNumclientid((int) clientId);
				content.setNumnodeid(nodeId);
				content.setNumcheckstate(1);
				content.setNumsendstate(0);
				content.setDatcreatetime(new Date());
				contents.insertClientContent(content);
			}
			System.out.println("held for review: " + arg + " (md5 " + md5 + ")");
		}
	}
}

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
import java.util.List;

import org.springframework.context.ApplicationContext;

/**
 * Starts the program as the launcher does, then holds each submit given as clientId:mobile:content for review
 * the way the platform does: the submit into PackageKC, its number into SmsCountService, the PackageDB entry
 * (counter, state 1 = waiting, now), a CLIENT_TOEXAMINE record and one TL_CLIENT_CONTENT row per content.
 */
public class HoldForReviewExample {

	public static void main(String[] args) throws Exception {
		ApplicationContext ctx = InterfaceServiceLauncher.start();
		long now = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		for (String arg : args) {
			String[] parts = arg.split(":", 3);
			Submit submit = new Submit();
			submit.setClientID(Short.parseShort(parts[0]));
			submit.setMobile(parts[1]);
			submit.setCont(parts[2]);
			hold(ctx, submit, (byte) 1, now);
			System.out.println("held for review: " + arg + " (md5 " + MD5Class.toMD5(parts[2]) + ")");
		}
	}

	/**
	 * Holds one submit (its cont is the text) with the entry state and create time (yyyyMMddHHmmss) given.
	 */
	public static void hold(ApplicationContext ctx, Submit submit, byte state, long createTime) {
		short clientId = submit.getClientID();
		String md5 = MD5Class.toMD5(submit.getCont());
		SmsCountService numbers = ctx.getBean(SmsCountService.class);
		List<byte[]> held = numbers.getMap(md5, clientId);
		int counter = held == null ? 1 : held.size() + 1;
		ctx.getBean(PackageKC.class).getBusImpl().set(PSSmsKCUtil.getKey(submit, false), submit.dataArray());
		numbers.addMobile(md5, clientId, submit.getMobileAll());
		byte[] key = ByteBuffer.allocate(40).put(md5.getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(clientId).array();
		ctx.getBean(PackageDB.class).set(key, ByteBuffer.allocate(13).putInt(counter).put(state).putLong(createTime).array());
		ctx.getBean(ICilentToexamineDaoLog.class).write(submit);
		if (counter == 1) {
			TlClientContent content = new TlClientContent();
			content.setVc2md5(md5);
			content.setVc2content(submit.getCont());
			content.setNumclientid((int) clientId);
			content.setNumnodeid(Integer.getInteger("node.id"));
			content.setNumcheckstate(1);
			content.setNumsendstate(0);
			content.setDatcreatetime(new Date());
			ctx.getBean(IDbClientContentService.class).insertClientContent(content);
		}
	}
}

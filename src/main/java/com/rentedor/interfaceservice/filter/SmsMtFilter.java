/*
 * Acts as a chain filter that accepts only CbipSubmit objects. It hands each one to the configured
 * smsMt receiver under the configured clientId and keeps the returned response. It then bumps a
 * running submit counter and, when a count service is set, records an MT success entry sized by
 * the submit's destination count. smsMt and clientId must be set through their setters before the
 * first object arrives.
 */
package com.rentedor.interfaceservice.filter;

import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.protocol.cbip20.CbipSubmitResp;
import com.lxt2.protocol.common.Standard_SeqNum;
import com.lxt2.proxyservice.ISubmitReceiver;
import com.lxt2.proxyservice.statistic.MsgStatus;
import com.lxt2.proxyservice.statistic.MsgType;
import com.lxt2.proxyservice.statistic.StandardCountParam;
import com.lxt2.proxyservice.statistic.StandardCountService;
import com.lxt2.queuekc.CacheQueue;
import com.standardsm.db.model.TlSmsSendtasklist;
import com.techcenter.util.chain.ISimpleFilter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmsMtFilter implements ISimpleFilter {
	private static Logger logger = LoggerFactory.getLogger(SmsMtFilter.class);
	private ISubmitReceiver<CbipSubmit, CbipSubmitResp> smsMt;
	private CacheQueue queue;
	/**
	 * Overwritten by each accepted submit, so it holds only the latest response.
	 */
	private CbipSubmitResp resp;
	private int clientId;
	private StandardCountService countService;
	private AtomicLong submitCount = new AtomicLong(0);

	@Override
	public boolean dealObject(Object object) {
		// Null or any non-CbipSubmit returns false without calling the receiver or touching any
		// counter.
		if (!isMatch(object)) {
			return false;
		}

		CbipSubmit cbip = (CbipSubmit) object;
		// smsMt must be set beforehand; a null receiver throws here, before any counting happens.
		resp = smsMt.receive(cbip, clientId);
		submitCount.incrementAndGet();

		if (countService != null) {
			// Built from MSG_MT, the submit's destination count and STATUS_SUCCESS, whatever the
			// receiver returned.
			StandardCountParam param = new StandardCountParam(MsgType.MSG_MT,
					cbip.getDestMobileCount(), MsgStatus.STATUS_SUCCESS);
			countService.addCount(param);
		}
		return true;
	}

	private boolean isMatch(Object object) {
		if (object != null && object instanceof CbipSubmit) {
			return true;
		}
		return false;
	}

	public void setCountService(StandardCountService countService) {
		this.countService = countService;
	}

	public ISubmitReceiver<CbipSubmit, CbipSubmitResp> getSmsMt() {
		return smsMt;
	}

	public void setSmsMt(ISubmitReceiver<CbipSubmit, CbipSubmitResp> smsMt) {
		this.smsMt = smsMt;
	}

	public CacheQueue getQueue() {
		return queue;
	}

	public void setQueue(CacheQueue queue) {
		this.queue = queue;
	}

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	/**
	 * 转换BEAN
	 * 
	 * @param record
	 * @return
	 */
	private CbipSubmit convert2StandardSubmit(TlSmsSendtasklist record) {
		CbipSubmit cbip = new CbipSubmit();
		// If computing the sequence id throws, the trace is printed and conversion carries on
		// without setting that id.
		try {
			cbip.setSequenceId(Standard_SeqNum.computeTransactionID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		cbip.setDestMobiles(record.getVc2destmobile());
		cbip.setContentString(record.getVc2messagecontent());
		// The record's message format and product id must be non-null, because byteValue and
		// intValue are called on them directly.
		cbip.setMessageFormat(record.getNummessageformat().byteValue());
		cbip.setMessagePriority((byte) 2);
		cbip.setProductID(record.getNumproductid().intValue());
		cbip.setCommandID(1);
		cbip.setSendGroupID(0);
		cbip.setMessageType((byte) 0);
		cbip.setReportType((short) 1);

		// 取结束时间datsrcendtime 为XXXX年XX月XX日XX时XX分XX秒
		Date datend = record.getDatsrcendtime();
		if (datend != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String strDate = df.format(datend);
			// The formatted end time minus its dashes, colons and space is a 14-digit
			// yyyyMMddHHmmss number, parsed as a long. A null end time leaves the over time unset.
			cbip.setOverTime(Long.parseLong(strDate.replaceAll("-", "")
					.replaceAll(":", "").replaceAll(" ", "")));
		}
		return cbip;
	}

}

// Replacement for the platform library class com.lxt2.adapter.cbip20.CbipSubmitSmsAndMmsAdapter, which is not available here.
package com.lxt2.adapter.cbip20;

import com.lxt2.base.persist.Submit;
import com.lxt2.protocol.cbip20.CbipSubmit;

/**
 * Converts between the protocol's CbipSubmit and the platform's Submit.
 */
public final class CbipSubmitSmsAndMmsAdapter {

	private static final CbipSubmitSmsAndMmsAdapter INSTANCE = new CbipSubmitSmsAndMmsAdapter();

	private CbipSubmitSmsAndMmsAdapter() {
	}

	public static CbipSubmitSmsAndMmsAdapter getInstance() {
		return INSTANCE;
	}

	/** A CbipSubmit with the Submit's content, numbers, ids, format, priority, sequence numbers and send time. */
	public CbipSubmit toSubmit(Submit submit) {
		CbipSubmit cbip = new CbipSubmit();
		cbip.setContentString(submit.getCont());
		cbip.setDestMobiles(submit.getMobileAll());
		cbip.setClientID(submit.getClientID());
		cbip.setProductID(submit.getProductID());
		cbip.setMessageFormat(submit.getMsgFmt());
		cbip.setMessagePriority(submit.getPriority());
		cbip.setClientSeq(submit.getClientSeq());
		cbip.setSequenceId(submit.getSysSeq());
		cbip.setSendTime(submit.getSendTime());
		return cbip;
	}

	/** A Submit with the CbipSubmit's content, numbers, ids, format, priority, sequence numbers and send time. */
	public Submit toPersistent(CbipSubmit cbip) {
		Submit submit = new Submit();
		submit.setCont(cbip.getContentString());
		submit.setMobile(cbip.getDestMobileAll());
		submit.setClientID((short) cbip.getClientID());
		submit.setProductID(cbip.getProductID());
		submit.setMsgFmt(cbip.getMessageFormat());
		submit.setPriority(cbip.getMessagePriority());
		submit.setClientSeq(cbip.getClientSeq());
		submit.setSysSeq(cbip.getSequenceId());
		submit.setSendTime(cbip.getSendTime());
		return submit;
	}
}

// Replacement for the platform library send-time checker behind com.lxt2.proxyservice.cbip20.ISendTimeTypeChecker, which is not available here.
package com.lxt2.proxyservice.cbip20;

import com.lxt2.protocol.cbip20.CbipSubmit;

/** A send time (Unix seconds) in the future means a timed send; anything else is sent now. */
public class SendTimeTypeChecker implements ISendTimeTypeChecker {
	public SendTimeTypeEnum checkSendTimeType(CbipSubmit submit) {
		long nowSeconds = System.currentTimeMillis() / 1000;
		return submit.getSendTime() > nowSeconds ? SendTimeTypeEnum.Effective_Transmission_Time : SendTimeTypeEnum.Send_Now;
	}
}

// Replacement for the platform library interface com.lxt2.proxyservice.cbip20.ISendTimeTypeChecker, which is not available here.
package com.lxt2.proxyservice.cbip20;

import com.lxt2.protocol.cbip20.CbipSubmit;

/** Tells whether a submit is to be sent now or at its send time. */
public interface ISendTimeTypeChecker {
	SendTimeTypeEnum checkSendTimeType(CbipSubmit submit);
}

// Replacement for the platform library priority filler behind com.lxt2.proxyservice.throughput.IPriorityFill, which is not available here.
package com.lxt2.proxyservice.throughput;

import com.lxt2.clientinfo.ClientVerifyBase;
import com.lxt2.protocol.cbip20.CbipSubmit;

/** Puts the client's priority onto the submit; without client settings the submit is left as is. */
public class PriorityFill implements IPriorityFill {
	public void fillSubmit(CbipSubmit submit, ClientVerifyBase verify) {
		if (verify != null) {
			submit.setMessagePriority(verify.getPriority());
		}
	}
}

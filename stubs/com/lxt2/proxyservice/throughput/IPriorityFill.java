// Replacement for the platform library interface com.lxt2.proxyservice.throughput.IPriorityFill, which is not available here.
package com.lxt2.proxyservice.throughput;

import com.lxt2.clientinfo.ClientVerifyBase;
import com.lxt2.protocol.cbip20.CbipSubmit;

/** Sets a submit's priority from its client's settings. */
public interface IPriorityFill {
	void fillSubmit(CbipSubmit submit, ClientVerifyBase verify);
}

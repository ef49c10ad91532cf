// Replacement for the platform library interface com.lxt2.proxyservice.ISubmitReceiver, which is not available here.
package com.lxt2.proxyservice;

import com.lxt2.protocol.IApiSubmit;

/** The platform's MT receiver: takes a submit for a client and answers it. */
public interface ISubmitReceiver<S extends IApiSubmit, R> {
	R receive(S submit, int clientId);
}

// Replacement for the platform library interface com.lxt2.proxyservice.filter.ISendTaskList, which is not available here.
package com.lxt2.proxyservice.filter;

import com.lxt2.protocol.IApiSubmit;

/** Records the submits the MT receiver gets. */
public interface ISendTaskList {
	boolean write(IApiSubmit submit, int clientId);

	/** Stops the writer; one that holds nothing running has nothing to stop. */
	default void stop() {
	}
}

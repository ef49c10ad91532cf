// Replacement for the platform library interface com.lxt2.proxyservice.ICilentToexamineDaoLog, which is not available here.
package com.lxt2.proxyservice;

import com.lxt2.base.persist.Submit;

/** Records a client submit held for review. */
public interface ICilentToexamineDaoLog {
	boolean write(Submit submit);

	void stop();
}

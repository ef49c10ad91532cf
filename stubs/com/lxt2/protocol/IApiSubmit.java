// Replacement for the platform library interface com.lxt2.protocol.IApiSubmit, which is not available here.
package com.lxt2.protocol;

/**
 * A submit as the platform's API receives it.
 */
public interface IApiSubmit {

	long getSequenceId();
}

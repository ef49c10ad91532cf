// Replacement for the platform library class com.lxt2.protocol.cbip20.CbipSubmitResp, which is not available here.
package com.lxt2.protocol.cbip20;

/**
 * The receiver's answer to a submit.
 */
public class CbipSubmitResp {

	private final long sequenceId;
	private final int result;

	public CbipSubmitResp(long sequenceId, int result) {
		this.sequenceId = sequenceId;
		this.result = result;
	}
}

// Replacement for the platform library class com.lxt2.protocol.cbip20.CbipSubmitResp, which is not available here.
package com.lxt2.protocol.cbip20;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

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

	public long getSequenceId() {
		return sequenceId;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}

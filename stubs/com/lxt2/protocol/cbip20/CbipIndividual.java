// Replacement for the platform library class com.lxt2.protocol.cbip20.CbipIndividual, which is not available here.
package com.lxt2.protocol.cbip20;

/**
 * One MMS destination with its own text.
 */
public class CbipIndividual {

	private final String mobile;
	private final String individualContents;

	public CbipIndividual(String mobile, String individualContents) {
		this.mobile = mobile;
		this.individualContents = individualContents;
	}

	public String getMobile() {
		return mobile;
	}

	public String getIndividualContents() {
		return individualContents;
	}
}

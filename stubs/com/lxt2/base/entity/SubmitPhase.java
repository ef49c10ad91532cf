// Replacement for the platform library class com.lxt2.base.entity.SubmitPhase, which is not available here.
package com.lxt2.base.entity;

/**
 * Processing phase of a submit; phase code 0 is a submit not yet received.
 */
public enum SubmitPhase {
	RECVED(1);

	private final int phaseCode;

	SubmitPhase(int phaseCode) {
		this.phaseCode = phaseCode;
	}

	public int getPhaseCode() {
		return phaseCode;
	}
}

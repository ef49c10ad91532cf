// Replacement for the platform library class com.lxt2.base.entity.ReportPhase, which is not available here.
package com.lxt2.base.entity;

/**
 * Processing phase of a report.
 */
public enum ReportPhase {
	PROCED(2);

	private final int phaseCode;

	ReportPhase(int phaseCode) {
		this.phaseCode = phaseCode;
	}

	public int getPhaseCode() {
		return phaseCode;
	}
}

// Replacement for the platform library enum com.lxt2.base.command.CommandView, which is not available here.
package com.lxt2.base.command;

/** The names of the KPI figures. */
public enum CommandView {
	MODULE_ID("moduleId"), MODULE_STATUS("moduleStatus"), SUBMIT_SPEED("submitSpeed");

	private final String key;

	CommandView(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}

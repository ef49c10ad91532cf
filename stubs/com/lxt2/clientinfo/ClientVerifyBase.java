// Replacement for the platform library class com.lxt2.clientinfo.ClientVerifyBase, which is not available here.
package com.lxt2.clientinfo;

/** A client's settings: the module it belongs to and its message priority. */
public class ClientVerifyBase {
	private short moduleId;
	private byte priority;

	public short getModuleId() {
		return moduleId;
	}

	public void setModuleId(short moduleId) {
		this.moduleId = moduleId;
	}

	public byte getPriority() {
		return priority;
	}

	public void setPriority(byte priority) {
		this.priority = priority;
	}
}

// Replacement for the platform library class com.lxt2.proxyservice.SMSContentKCEntity, which is not available here.
package com.lxt2.proxyservice;

/** One held-content entry: counter, state (1 = waiting for review), create time as yyyyMMddHHmmss. */
public class SMSContentKCEntity {
	private int counter;
	private byte state;
	private long createTime;

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}

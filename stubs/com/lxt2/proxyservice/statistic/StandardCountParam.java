// Replacement for the platform library class com.lxt2.proxyservice.statistic.StandardCountParam, which is not available here.
package com.lxt2.proxyservice.statistic;

/** A count of messages of one type and status, to add to a {@link StandardCountService}. */
public class StandardCountParam {
	private final MsgType msgType;
	private final int count;
	private final MsgStatus msgStatus;

	public StandardCountParam(MsgType msgType, int count, MsgStatus msgStatus) {
		this.msgType = msgType;
		this.count = count;
		this.msgStatus = msgStatus;
	}

	public MsgType getMsgType() {
		return msgType;
	}

	public int getCount() {
		return count;
	}

	public MsgStatus getMsgStatus() {
		return msgStatus;
	}
}

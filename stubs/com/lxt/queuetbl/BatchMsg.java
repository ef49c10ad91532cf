// Replacement for the platform library class com.lxt.queuetbl.BatchMsg, which is not available here.
package com.lxt.queuetbl;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages one receive of a queue hands on, in order.
 */
public class BatchMsg<T> {

	private final List<T> msgList = new ArrayList<>();

	public void addMsg(T msg) {
		msgList.add(msg);
	}

	public List<T> getMsgList() {
		return msgList;
	}
}

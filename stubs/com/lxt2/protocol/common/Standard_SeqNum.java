// Replacement for the platform library class com.lxt2.protocol.common.Standard_SeqNum, which is not available here.
package com.lxt2.protocol.common;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Sequence numbers for submits.
 */
public final class Standard_SeqNum {

	private static final AtomicLong SEQ = new AtomicLong();

	private Standard_SeqNum() {
	}

	/** A new sequence number, greater than every one returned before; safe across threads. */
	public static long computeTransactionID() {
		return SEQ.incrementAndGet();
	}
}

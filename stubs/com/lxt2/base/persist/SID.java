// Replacement for the platform library class com.lxt2.base.persist.SID, which is not available here.
package com.lxt2.base.persist;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Gives entity ids.
 */
public class SID {

	private final AtomicLong last = new AtomicLong();

	/** A new id, greater than every one this instance gave before; safe across threads. */
	public long current() {
		return last.incrementAndGet();
	}
}

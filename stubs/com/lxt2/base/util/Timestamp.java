// Replacement for the platform library class com.lxt2.base.util.Timestamp, which is not available here.
package com.lxt2.base.util;

/**
 * "Lxt time": an int of seconds since 2010-01-01 00:00:00 UTC.
 */
public final class Timestamp {

	/** The Unix second of 2010-01-01 00:00:00 UTC. */
	private static final long LXT_EPOCH = 1262304000L;

	private Timestamp() {
	}

	/** The current lxt time. */
	public static int nowLxt() {
		return toLxtTime(System.currentTimeMillis() / 1000);
	}

	/** Unix seconds to lxt time. */
	public static int toLxtTime(long unixSeconds) {
		return (int) (unixSeconds - LXT_EPOCH);
	}

	/** Lxt time to Unix milliseconds. */
	public static long toStandardTime(int lxt) {
		return (lxt + LXT_EPOCH) * 1000;
	}
}

// Replacement for the platform library enum com.lxt2.proxyservice.statistic.MsgStatus, which is not available here.
package com.lxt2.proxyservice.statistic;

/** The outcomes counted. */
public enum MsgStatus {
	STATUS_SUCCESS
}

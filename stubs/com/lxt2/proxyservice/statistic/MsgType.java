// Replacement for the platform library enum com.lxt2.proxyservice.statistic.MsgType, which is not available here.
package com.lxt2.proxyservice.statistic;

/** The kinds of message counted. */
public enum MsgType {
	MSG_MT, MSG_RPT
}

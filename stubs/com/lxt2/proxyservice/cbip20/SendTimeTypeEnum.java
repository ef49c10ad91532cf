// Replacement for the platform library enum com.lxt2.proxyservice.cbip20.SendTimeTypeEnum, which is not available here.
package com.lxt2.proxyservice.cbip20;

/** Whether a submit goes out now or at its send time. */
public enum SendTimeTypeEnum {
	Send_Now, Effective_Transmission_Time
}

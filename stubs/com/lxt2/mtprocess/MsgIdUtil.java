// Replacement for the platform library message-id maker behind com.lxt2.mtprocess.IMsgIdUtil, which is not available here.
package com.lxt2.mtprocess;

import java.util.UUID;

/** A new unique message id (32 hex digits) at each call. */
public class MsgIdUtil implements IMsgIdUtil {
	public String msgString() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

// Replacement for the platform library class com.lxt2.base.persist.Resp, which is not available here.
package com.lxt2.base.persist;

/**
 * The platform's response to a submit.
 */
public class Resp extends BaseEntity {

	private final Submit submit;
	private byte respStatus;
	/** Lxt time (see Timestamp). */
	private int respRecvTime;
	private String msgID;

	public Resp(long sid, Submit submit) {
		sid(sid);
		this.submit = submit;
	}

	public void setRespStatus(byte respStatus) {
		this.respStatus = respStatus;
	}

	public void setRespRecvTime(int respRecvTime) {
		this.respRecvTime = respRecvTime;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
}

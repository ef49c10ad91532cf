// Replacement for the platform library class com.lxt2.base.persist.Report, which is not available here.
package com.lxt2.base.persist;

/**
 * A status report for a submit.
 */
public class Report extends BaseEntity {

	private long clientSeq;
	private long sysSeq;
	private short clientID;
	/** Lxt time (see Timestamp). */
	private int reportRecvTime;
	private byte reportStatus;
	private String errorCode;
	private String respErrorCode;
	private byte respStatus;
	private byte msgfmt;
	private String mobile;
	private byte pkNumber;
	private byte pkTotal;
	private String msgID;
	private byte[] customArray;

	public void setClientSeq(long clientSeq) {
		this.clientSeq = clientSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public void setClientID(short clientID) {
		this.clientID = clientID;
	}

	public void setReportRecvTime(int reportRecvTime) {
		this.reportRecvTime = reportRecvTime;
	}

	public void setReportStatus(byte reportStatus) {
		this.reportStatus = reportStatus;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setRespErrorCode(String respErrorCode) {
		this.respErrorCode = respErrorCode;
	}

	public void setRespStatus(byte respStatus) {
		this.respStatus = respStatus;
	}

	public void setMsgfmt(byte msgfmt) {
		this.msgfmt = msgfmt;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPkNumber(byte pkNumber) {
		this.pkNumber = pkNumber;
	}

	public void setPkTotal(byte pkTotal) {
		this.pkTotal = pkTotal;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public void setCustomArray(byte[] customArray) {
		this.customArray = customArray;
	}
}

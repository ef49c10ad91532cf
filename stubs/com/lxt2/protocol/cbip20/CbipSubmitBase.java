// Part of the replacement for the platform library com.lxt2.protocol.cbip20, which is not available here.
package com.lxt2.protocol.cbip20;

import com.lxt2.protocol.IApiSubmit;

/**
 * The fields that SMS and MMS submits share.
 */
public abstract class CbipSubmitBase implements IApiSubmit {

	private long sequenceId;
	private byte messageFormat;
	private byte messagePriority;
	private int productID;
	private int commandID;
	private int sendGroupID;
	private byte messageType;
	private short reportType;
	private long overTime;
	private String srcNumber;
	private String linkID;
	private long clientSeq;
	/** Unix seconds; 0 means send now. */
	private long sendTime;

	@Override
	public long getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public byte getMessageFormat() {
		return messageFormat;
	}

	public void setMessageFormat(byte messageFormat) {
		this.messageFormat = messageFormat;
	}

	public byte getMessagePriority() {
		return messagePriority;
	}

	public void setMessagePriority(byte messagePriority) {
		this.messagePriority = messagePriority;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	public int getSendGroupID() {
		return sendGroupID;
	}

	public void setSendGroupID(int sendGroupID) {
		this.sendGroupID = sendGroupID;
	}

	public byte getMessageType() {
		return messageType;
	}

	public void setMessageType(byte messageType) {
		this.messageType = messageType;
	}

	public void setReportType(short reportType) {
		this.reportType = reportType;
	}

	public long getOverTime() {
		return overTime;
	}

	public void setOverTime(long overTime) {
		this.overTime = overTime;
	}

	public String getSrcNumber() {
		return srcNumber;
	}

	public String getLinkID() {
		return linkID;
	}

	public long getClientSeq() {
		return clientSeq;
	}

	public void setClientSeq(long clientSeq) {
		this.clientSeq = clientSeq;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
}

// Replacement for the platform library class com.lxt2.protocol.cbip20.CbipSubmitMms, which is not available here.
package com.lxt2.protocol.cbip20;

import com.lxt2.protocol.IApiSubmit;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * An MMS submit; its destinations are a list of {@link CbipIndividual}.
 */
public class CbipSubmitMms implements IApiSubmit {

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
	private String resourcesId;
	private String subjectContentString;
	private List<CbipIndividual> destMobile = new ArrayList<CbipIndividual>();

	/** Appends a destination with empty text. */
	public void addDestMobile(String mobile) {
		destMobile.add(new CbipIndividual(mobile, ""));
	}

	/** Replaces the destinations with the given list. */
	public void setDestMobile(List<CbipIndividual> destMobile) {
		this.destMobile = destMobile;
	}

	public List<CbipIndividual> getDestMobile() {
		return destMobile;
	}

	/** The destination numbers, in list order. */
	public String[] getDestMobiles() {
		String[] mobiles = new String[destMobile.size()];
		for (int i = 0; i < mobiles.length; i++) {
			mobiles[i] = destMobile.get(i).getMobile();
		}
		return mobiles;
	}

	public int getDestMobileCount() {
		return destMobile.size();
	}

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

	public int getCommandID() {
		return commandID;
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

	public short getReportType() {
		return reportType;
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

	public void setSrcNumber(String srcNumber) {
		this.srcNumber = srcNumber;
	}

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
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

	public String getResourcesId() {
		return resourcesId;
	}

	public void setResourcesId(String resourcesId) {
		this.resourcesId = resourcesId;
	}

	public String getSubjectContentString() {
		return subjectContentString;
	}

	public void setSubjectContentString(String subjectContentString) {
		this.subjectContentString = subjectContentString;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}

// Replacement for the platform library class com.lxt2.protocol.cbip20.CbipSubmit, which is not available here.
package com.lxt2.protocol.cbip20;

import com.lxt2.protocol.IApiSubmit;

import java.nio.charset.Charset;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * An SMS submit. Its destinations are a list of numbers; {@link #setDestMobileOne} only marks the
 * number currently being handled and leaves the list alone, so several writers can each walk the
 * list of the same submit in turn.
 */
public class CbipSubmit implements IApiSubmit {

	private static final Charset GBK = Charset.forName("GBK");

	private long sequenceId;
	private byte messageFormat;
	private String contentString;
	private byte messagePriority;
	private int productID;
	private int clientID;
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
	private String[] destMobiles = new String[0];
	/** The number last given to setDestMobileOne, or null. */
	private String destMobileOne;

	/** Sets the destinations from a comma list such as "a,b"; null or "" gives none. */
	public void setDestMobiles(String mobiles) {
		setDestMobile(mobiles == null || mobiles.isEmpty() ? new String[0] : mobiles.split(","));
	}

	/** Sets the destinations; forgets a number given to setDestMobileOne before. */
	public void setDestMobile(String[] mobiles) {
		destMobiles = mobiles.clone();
		destMobileOne = null;
	}

	/** The destinations joined with commas. */
	public String getDestMobileAll() {
		return String.join(",", destMobiles);
	}

	public int getDestMobileCount() {
		return destMobiles.length;
	}

	/** The number last given to setDestMobileOne, else the first destination (null if none). */
	public String getDestMobileOne() {
		if (destMobileOne != null) {
			return destMobileOne;
		}
		return destMobiles.length > 0 ? destMobiles[0] : null;
	}

	/** Marks the number being handled; the destination list stays as it is. */
	public void setDestMobileOne(String mobile) {
		destMobileOne = mobile;
	}

	/** The content's GBK bytes. */
	public byte[] getMessageContent() {
		return contentString == null ? new byte[0] : contentString.getBytes(GBK);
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

	public String getContentString() {
		return contentString;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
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

	public int getClientID() {
		return clientID;
	}

	public void setClientID(int clientID) {
		this.clientID = clientID;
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

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}

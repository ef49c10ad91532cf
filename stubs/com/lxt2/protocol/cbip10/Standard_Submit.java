// Replacement for the platform library class com.lxt2.protocol.cbip10.Standard_Submit, which is not available here.
package com.lxt2.protocol.cbip10;

import com.lxt2.protocol.IApiSubmit;

import java.nio.charset.Charset;

/**
 * A submit of the older protocol, with the fields the send-task log reads.
 */
public class Standard_Submit implements IApiSubmit {

	private static final Charset GBK = Charset.forName("GBK");

	private long sequenceId;
	private String srcNumber;
	private byte messagePriority;
	private byte messageFormat;
	private String linkID;
	private int sendGroupID;
	private int productID;
	private byte messageType;
	private String contentString;
	private String[] destMobile = new String[0];

	@Override
	public long getSequenceId() {
		return sequenceId;
	}

	public String getSrcNumber() {
		return srcNumber;
	}

	public byte getMessagePriority() {
		return messagePriority;
	}

	public byte getMessageFormat() {
		return messageFormat;
	}

	public String getLinkID() {
		return linkID;
	}

	public int getSendGroupID() {
		return sendGroupID;
	}

	public int getProductID() {
		return productID;
	}

	public byte getMessageType() {
		return messageType;
	}

	public String getContentString() {
		return contentString;
	}

	/** The content's GBK bytes. */
	public byte[] getMessageContent() {
		return contentString == null ? new byte[0] : contentString.getBytes(GBK);
	}

	public int getDestMobileCount() {
		return destMobile.length;
	}

	/** The first destination, or null if there is none. */
	public String getDestMobileOne() {
		return destMobile.length > 0 ? destMobile[0] : null;
	}
}

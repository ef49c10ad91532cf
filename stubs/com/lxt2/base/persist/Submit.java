// Replacement for the platform library class com.lxt2.base.persist.Submit, which is not available here.
package com.lxt2.base.persist;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A submit as the platform keeps it. {@link #dataArray()} writes the message fields (not the sid
 * or the core fields other than priority) with a DataOutputStream; {@link #dataArray(byte[])}
 * reads them back.
 */
public class Submit extends BaseEntity {

	private String cont;
	/** Destination numbers, a comma list. */
	private String mobile;
	private short clientID;
	private int productID;
	private byte msgFmt;
	private long clientSeq;
	private long sysSeq;
	/** Unix seconds; 0 means send now. */
	private long sendTime;
	private byte[] customArray;

	/** The message fields in this order: cont, mobile, clientID, productID, msgFmt, priority, clientSeq, sysSeq, sendTime, customArray. */
	public byte[] dataArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			writeText(out, cont);
			writeText(out, mobile);
			out.writeShort(clientID);
			out.writeInt(productID);
			out.writeByte(msgFmt);
			out.writeByte(getPriority());
			out.writeLong(clientSeq);
			out.writeLong(sysSeq);
			out.writeLong(sendTime);
			out.writeInt(customArray == null ? -1 : customArray.length);
			if (customArray != null) {
				out.write(customArray);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/** Fills the message fields from bytes that {@link #dataArray()} wrote. */
	public void dataArray(byte[] data) {
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
			cont = readText(in);
			mobile = readText(in);
			clientID = in.readShort();
			productID = in.readInt();
			msgFmt = in.readByte();
			setPriority(in.readByte());
			clientSeq = in.readLong();
			sysSeq = in.readLong();
			sendTime = in.readLong();
			int length = in.readInt();
			customArray = length < 0 ? null : in.readNBytes(length);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void writeText(DataOutputStream out, String text) throws IOException {
		out.writeBoolean(text != null);
		if (text != null) {
			out.writeUTF(text);
		}
	}

	private static String readText(DataInputStream in) throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	/** Sets the destination numbers, a comma list. */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/** The destination numbers, a comma list. */
	public String getMobileAll() {
		return mobile;
	}

	public short getClientID() {
		return clientID;
	}

	public void setClientID(short clientID) {
		this.clientID = clientID;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public byte getMsgFmt() {
		return msgFmt;
	}

	public void setMsgFmt(byte msgFmt) {
		this.msgFmt = msgFmt;
	}

	public long getClientSeq() {
		return clientSeq;
	}

	public void setClientSeq(long clientSeq) {
		this.clientSeq = clientSeq;
	}

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public byte[] getCustomArray() {
		return customArray;
	}
}

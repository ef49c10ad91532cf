// Replacement for the platform library class com.lxt2.protocol.cbip20.CbipSubmit, which is not available here.
package com.lxt2.protocol.cbip20;

import java.nio.charset.Charset;

/**
 * An SMS submit. Its destinations are a list of numbers; {@link #setDestMobileOne} only marks the
 * number currently being handled and leaves the list alone, so several writers can each walk the
 * list of the same submit in turn.
 */
public class CbipSubmit extends CbipSubmitBase {

	private static final Charset GBK = Charset.forName("GBK");

	private String contentString;
	private int clientID;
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

	public String getContentString() {
		return contentString;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	public int getClientID() {
		return clientID;
	}

	public void setClientID(int clientID) {
		this.clientID = clientID;
	}
}

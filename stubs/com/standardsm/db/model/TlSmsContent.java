// Replacement for the platform library class com.standardsm.db.model.TlSmsContent, which is not available here.
package com.standardsm.db.model;

/**
 * A row of TL_SMS_CONTENT (key NUMCONTENTID).
 */
public class TlSmsContent extends TlContentBase {

	private Long nummessageformat;

	public Long getNummessageformat() {
		return nummessageformat;
	}

	public void setNummessageformat(Long nummessageformat) {
		this.nummessageformat = nummessageformat;
	}
}

// Replacement for the platform library class com.standardsm.db.model.TlMmsContent, which is not available here.
package com.standardsm.db.model;

/**
 * A row of TL_MMS_CONTENT (key NUMCONTENTID).
 */
public class TlMmsContent extends TlContentBase {

	private String vc2mmstitle;

	public String getVc2mmstitle() {
		return vc2mmstitle;
	}

	public void setVc2mmstitle(String vc2mmstitle) {
		this.vc2mmstitle = vc2mmstitle;
	}
}

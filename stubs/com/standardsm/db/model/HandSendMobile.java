// Replacement for the platform library class com.standardsm.db.model.HandSendMobile, which is not available here.
package com.standardsm.db.model;

import com.techcenter.dbcore.dbbase.IModel;

/**
 * One recipient number (VC2MOBILE) of a column-member, user-group-member or send-list table.
 */
public class HandSendMobile implements IModel {

	private String vc2mobile;

	public String getVc2mobile() {
		return vc2mobile;
	}

	public void setVc2mobile(String vc2mobile) {
		this.vc2mobile = vc2mobile;
	}
}

// Replacement for the platform library class com.standardsm.db.dao.SmsSendListFindDAO, which is not available here.
package com.standardsm.db.dao;

import com.standardsm.db.model.HandSendMobile;
import com.techcenter.dbcore.dbbase.BaseDAO;

import javax.sql.DataSource;

/**
 * TL_SMS_SENDLIST: the numbers (VC2MOBILE) of each SMS content (NUMCONTENTID); read by condition only.
 */
public class SmsSendListFindDAO extends BaseDAO<HandSendMobile> {

	public SmsSendListFindDAO(DataSource dataSource) {
		super(dataSource, HandSendMobile.class, "TL_SMS_SENDLIST", null);
	}
}

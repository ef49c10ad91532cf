// Replacement for the platform library class com.standardsm.db.dao.MmsSendListFindDAO, which is not available here.
package com.standardsm.db.dao;

import com.standardsm.db.model.HandSendMobile;
import com.techcenter.dbcore.dbbase.BaseDAO;

import javax.sql.DataSource;

/**
 * TL_MMS_SENDLIST: the numbers (VC2MOBILE) of each MMS content (NUMCONTENTID); read by condition only.
 */
public class MmsSendListFindDAO extends BaseDAO<HandSendMobile> {

	public MmsSendListFindDAO(DataSource dataSource) {
		super(dataSource, HandSendMobile.class, "TL_MMS_SENDLIST", null);
	}
}

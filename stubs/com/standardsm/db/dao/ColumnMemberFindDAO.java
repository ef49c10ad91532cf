// Replacement for the platform library class com.standardsm.db.dao.ColumnMemberFindDAO, which is not available here.
package com.standardsm.db.dao;

import com.standardsm.db.model.HandSendMobile;
import com.techcenter.dbcore.dbbase.BaseDAO;

import javax.sql.DataSource;

/**
 * TL_COLUMN_MEMBER: the numbers (VC2MOBILE) of each column (NUMCOLUMNID); read by condition only.
 */
public class ColumnMemberFindDAO extends BaseDAO<HandSendMobile> {

	public ColumnMemberFindDAO(DataSource dataSource) {
		super(dataSource, HandSendMobile.class, "TL_COLUMN_MEMBER", null);
	}
}

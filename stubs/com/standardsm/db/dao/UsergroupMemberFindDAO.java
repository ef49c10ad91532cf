// Replacement for the platform library class com.standardsm.db.dao.UsergroupMemberFindDAO, which is not available here.
package com.standardsm.db.dao;

import com.standardsm.db.model.HandSendMobile;
import com.techcenter.dbcore.dbbase.BaseDAO;

import javax.sql.DataSource;

/**
 * TL_USERGROUP_MEMBER: the numbers (VC2MOBILE) of each user group (NUMUSERGROUPID); read by condition only.
 */
public class UsergroupMemberFindDAO extends BaseDAO<HandSendMobile> {

	public UsergroupMemberFindDAO(DataSource dataSource) {
		super(dataSource, HandSendMobile.class, "TL_USERGROUP_MEMBER", null);
	}
}

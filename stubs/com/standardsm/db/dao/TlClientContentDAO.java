// Replacement for the platform library class com.standardsm.db.dao.TlClientContentDAO, which is not available here.
package com.standardsm.db.dao;

import com.standardsm.db.model.TlClientContent;
import com.techcenter.dbcore.dbbase.BaseDAO;

import javax.sql.DataSource;

/**
 * TL_CLIENT_CONTENT: the client contents held for review.
 */
public class TlClientContentDAO extends BaseDAO<TlClientContent> {

	public TlClientContentDAO(DataSource dataSource) {
		super(dataSource, TlClientContent.class, "TL_CLIENT_CONTENT", "NUMCONTENTID");
	}
}

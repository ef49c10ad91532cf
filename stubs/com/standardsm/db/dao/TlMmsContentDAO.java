// Replacement for the platform library class com.standardsm.db.dao.TlMmsContentDAO, which is not available here.
package com.standardsm.db.dao;

import com.standardsm.db.model.TlMmsContent;
import com.techcenter.dbcore.dbbase.BaseDAO;

import javax.sql.DataSource;

/**
 * TL_MMS_CONTENT: the MMS contents to send.
 */
public class TlMmsContentDAO extends BaseDAO<TlMmsContent> {

	public TlMmsContentDAO(DataSource dataSource) {
		super(dataSource, TlMmsContent.class, "TL_MMS_CONTENT", "NUMCONTENTID");
	}
}

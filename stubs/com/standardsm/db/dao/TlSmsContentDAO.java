// Replacement for the platform library class com.standardsm.db.dao.TlSmsContentDAO, which is not available here.
package com.standardsm.db.dao;

import com.standardsm.db.model.TlSmsContent;
import com.techcenter.dbcore.dbbase.BaseDAO;

import javax.sql.DataSource;

/**
 * TL_SMS_CONTENT: the SMS contents to send.
 */
public class TlSmsContentDAO extends BaseDAO<TlSmsContent> {

	public TlSmsContentDAO(DataSource dataSource) {
		super(dataSource, TlSmsContent.class, "TL_SMS_CONTENT", "NUMCONTENTID");
	}
}

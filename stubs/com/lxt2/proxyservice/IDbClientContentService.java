// Replacement for the platform library class com.lxt2.proxyservice.IDbClientContentService, which is not available here.
package com.lxt2.proxyservice;

import com.standardsm.db.model.TlClientContent;
import com.techcenter.dbcore.dbbase.DBRuntimeException;
import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryOrderList;

/**
 * The platform's access to the client contents held for review (TL_CLIENT_CONTENT).
 */
public interface IDbClientContentService {

	void insertClientContent(TlClientContent clientContent) throws DBRuntimeException;

	/** The first matching row in qoList order, or null. */
	TlClientContent getRecordByCondition(QueryCriterion qc, QueryOrderList qoList);

	/** Sets and stores the content's NUMSENDSTATE. */
	void updateClientContentStatus(TlClientContent clientContent, int newStatus);

	/** Sets and stores the content's NUMCHECKSTATE. */
	void updateClientContentCheckStatus(TlClientContent clientContent, int newStatus);
}

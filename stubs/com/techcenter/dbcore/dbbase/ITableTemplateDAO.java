// Replacement for the platform library class com.techcenter.dbcore.dbbase.ITableTemplateDAO, which is not available here.
package com.techcenter.dbcore.dbbase;

import java.util.List;

/**
 * Inserts model rows into a table named by the caller.
 */
public interface ITableTemplateDAO {

	/** All rows in one JDBC batch and one transaction; on failure nothing is kept and a DBRuntimeException is thrown. */
	void insertBatch(List<? extends IModel> list, String tableName);

	/** Row by row; a row that fails is logged and skipped. */
	void insertBatchSingle(List<? extends IModel> list, String tableName);
}

// Replacement for the platform library class com.techcenter.dbcore.query.QueryOrder, which is not available here.
package com.techcenter.dbcore.query;

/**
 * One ORDER BY term.
 */
public class QueryOrder {

	private final String sql;

	private QueryOrder(String sql) {
		this.sql = sql;
	}

	public static QueryOrder asc(String column) {
		return new QueryOrder(column + " ASC");
	}

	public static QueryOrder desc(String column) {
		return new QueryOrder(column + " DESC");
	}

	/** For example "NUMPRIORITY DESC". */
	public String getSql() {
		return sql;
	}
}

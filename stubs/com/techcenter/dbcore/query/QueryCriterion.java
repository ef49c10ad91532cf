// Replacement for the platform library class com.techcenter.dbcore.query.QueryCriterion, which is not available here.
package com.techcenter.dbcore.query;

import java.util.Collections;
import java.util.List;

/**
 * An SQL condition with ? placeholders and the values that fill them, in order.
 * Built by QueryExpression.
 */
public class QueryCriterion {

	private final String sql;
	private final List<Object> values;

	QueryCriterion(String sql, List<Object> values) {
		this.sql = sql;
		this.values = Collections.unmodifiableList(values);
	}

	public String getSql() {
		return sql;
	}

	public List<Object> getValues() {
		return values;
	}
}

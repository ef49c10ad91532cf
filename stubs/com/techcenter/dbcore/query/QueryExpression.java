// Replacement for the platform library class com.techcenter.dbcore.query.QueryExpression, which is not available here.
package com.techcenter.dbcore.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

/**
 * Builds QueryCriterion conditions; every value is a parameter (a java.util.Date is bound as a
 * Timestamp by the DAO).
 */
public final class QueryExpression {

	private QueryExpression() {
	}

	public static QueryCriterion eq(String column, Object value) {
		return compare(column, "=", value);
	}

	public static QueryCriterion gt(String column, Object value) {
		return compare(column, ">", value);
	}

	public static QueryCriterion ge(String column, Object value) {
		return compare(column, ">=", value);
	}

	public static QueryCriterion le(String column, Object value) {
		return compare(column, "<=", value);
	}

	public static QueryCriterion in(String column, Object[] values) {
		StringJoiner sql = new StringJoiner(", ", column + " IN (", ")");
		for (int i = 0; i < values.length; i++) {
			sql.add("?");
		}
		return new QueryCriterion(sql.toString(), new ArrayList<>(Arrays.asList(values)));
	}

	public static QueryCriterion and(QueryCriterion... parts) {
		return join(" AND ", parts);
	}

	public static QueryCriterion or(QueryCriterion... parts) {
		return join(" OR ", parts);
	}

	private static QueryCriterion compare(String column, String operator, Object value) {
		List<Object> values = new ArrayList<>();
		values.add(value);
		return new QueryCriterion(column + " " + operator + " ?", values);
	}

	private static QueryCriterion join(String operator, QueryCriterion[] parts) {
		StringJoiner sql = new StringJoiner(operator);
		List<Object> values = new ArrayList<>();
		for (QueryCriterion part : parts) {
			sql.add("(" + part.getSql() + ")");
			values.addAll(part.getValues());
		}
		return new QueryCriterion(sql.toString(), values);
	}
}

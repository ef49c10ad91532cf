// Replacement for the platform library class com.techcenter.dbcore.query.QueryOrderList, which is not available here.
package com.techcenter.dbcore.query;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * The ORDER BY terms of a query, in order.
 */
public class QueryOrderList {

	private final List<QueryOrder> orders = new ArrayList<>();

	public QueryOrderList() {
	}

	public QueryOrderList(QueryOrder order) {
		add(order);
	}

	public void add(QueryOrder order) {
		orders.add(order);
	}

	/** The terms joined by ", ", empty when there are none. */
	public String getSql() {
		StringJoiner sql = new StringJoiner(", ");
		for (QueryOrder order : orders) {
			sql.add(order.getSql());
		}
		return sql.toString();
	}
}

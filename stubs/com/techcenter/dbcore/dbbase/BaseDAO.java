// Replacement for the platform library class com.techcenter.dbcore.dbbase.BaseDAO, which is not available here.
package com.techcenter.dbcore.dbbase;

import com.techcenter.dbcore.query.QueryCriterion;
import com.techcenter.dbcore.query.QueryOrderList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.sql.DataSource;

/**
 * Generic DAO of one table over a DataSource. Columns are the model's property names in upper case;
 * all values go to JDBC as parameters. SQLExceptions are thrown as DBRuntimeException.
 */
public class BaseDAO<T extends IModel> {

	private final DataSource dataSource;
	private final Class<T> type;
	private final String table;
	private final String keyColumn;

	/**
	 * @param keyColumn the key column (an identity column), or null for a table read only by condition
	 */
	public BaseDAO(DataSource dataSource, Class<T> type, String table, String keyColumn) {
		this.dataSource = dataSource;
		this.type = type;
		this.table = table;
		this.keyColumn = keyColumn;
	}

	/**
	 * Inserts the model's non-null properties, so identity and default columns apply.
	 */
	public void insert(T model) {
		Map<String, Object> values = ModelMapping.values(model, true);
		String sql = ModelMapping.insertSql(table, values.keySet());
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			ModelMapping.bind(ps, values.values());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new DBRuntimeException("insert into " + table + " failed", e);
		}
	}

	/**
	 * Writes all the model's properties except the key to the row with the model's key.
	 */
	public void update(T model) {
		Map<String, Object> values = ModelMapping.values(model, false);
		Object key = values.remove(ModelMapping.column(keyColumn));
		StringJoiner sets = new StringJoiner(", ", "UPDATE " + table + " SET ", " WHERE " + keyColumn + " = ?");
		for (String column : values.keySet()) {
			sets.add(column + " = ?");
		}
		List<Object> params = new ArrayList<>(values.values());
		params.add(key);
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = con.prepareStatement(sets.toString())) {
			ModelMapping.bind(ps, params);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new DBRuntimeException("update of " + table + " failed", e);
		}
	}

	/** SELECT * FROM table [WHERE qc] [ORDER BY qo]; qc and qo may be null. */
	public List<T> findAllByCondition(QueryCriterion qc, QueryOrderList qo) {
		return query(select(qc, qo), params(qc));
	}

	/** As findAllByCondition, at most max rows. */
	public List<T> findLimitByCondition(QueryCriterion qc, QueryOrderList qo, int max) {
		List<Object> params = params(qc);
		params.add(max);
		return query(select(qc, qo) + " LIMIT ?", params);
	}

	/** Runs an update statement given as plain SQL text; returns the update count. */
	public int executeBySql(String sql) {
		try (Connection con = dataSource.getConnection(); Statement st = con.createStatement()) {
			return st.executeUpdate(sql);
		} catch (SQLException e) {
			throw new DBRuntimeException("execute failed: " + sql, e);
		}
	}

	private String select(QueryCriterion qc, QueryOrderList qo) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
		if (qc != null) {
			sql.append(" WHERE ").append(qc.getSql());
		}
		if (qo != null && !qo.getSql().isEmpty()) {
			sql.append(" ORDER BY ").append(qo.getSql());
		}
		return sql.toString();
	}

	private static List<Object> params(QueryCriterion qc) {
		return qc == null ? new ArrayList<>() : new ArrayList<>(qc.getValues());
	}

	private List<T> query(String sql, List<Object> params) {
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			ModelMapping.bind(ps, params);
			try (ResultSet rs = ps.executeQuery()) {
				return ModelMapping.readAll(rs, type);
			}
		} catch (SQLException e) {
			throw new DBRuntimeException("query failed: " + sql, e);
		}
	}
}

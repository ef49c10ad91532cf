// Replacement for the platform library class com.techcenter.dbcore.dbbase.TableTemplateDAO, which is not available here.
package com.techcenter.dbcore.dbbase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Inserts lists of models into a named table, writing every property of the model class
 * (columns are the property names in upper case).
 */
public class TableTemplateDAO implements ITableTemplateDAO {

	private static final Logger logger = LoggerFactory.getLogger(TableTemplateDAO.class);

	private final DataSource dataSource;

	public TableTemplateDAO(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public void insertBatch(List<? extends IModel> list, String tableName) {
		if (list.isEmpty()) {
			return;
		}
		String sql = insertSql(list, tableName);
		try (Connection con = dataSource.getConnection()) {
			boolean autoCommit = con.getAutoCommit();
			con.setAutoCommit(false);
			try (PreparedStatement ps = con.prepareStatement(sql)) {
				for (IModel model : list) {
					ModelMapping.bind(ps, ModelMapping.values(model, false).values());
					ps.addBatch();
				}
				ps.executeBatch();
				con.commit();
			} catch (SQLException | RuntimeException e) {
				con.rollback();
				throw e;
			} finally {
				con.setAutoCommit(autoCommit);
			}
		} catch (SQLException e) {
			throw new DBRuntimeException("batch insert into " + tableName + " failed", e);
		}
	}

	@Override
	public void insertBatchSingle(List<? extends IModel> list, String tableName) {
		if (list.isEmpty()) {
			return;
		}
		String sql = insertSql(list, tableName);
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (IModel model : list) {
				try {
					ModelMapping.bind(ps, ModelMapping.values(model, false).values());
					ps.executeUpdate();
				} catch (SQLException e) {
					logger.warn("insert into {} failed, row skipped: {}", tableName, e.getMessage());
				}
			}
		} catch (SQLException e) {
			throw new DBRuntimeException("insert into " + tableName + " failed", e);
		}
	}

	private static String insertSql(List<? extends IModel> list, String tableName) {
		return ModelMapping.insertSql(tableName, ModelMapping.properties(list.get(0).getClass()).keySet());
	}
}

/*
 * Builds SQL text and reads column metadata for the REST layer. getSqls joins table descriptors
 * into one cross-join select over aliased columns. generatorColumnListBy opens a JDBC connection
 * and wraps the caller's query with getPageSql so that at most one row is requested. It then turns
 * the result set metadata into DataColumn objects.
 */
package com.weltedex.restful.db.vo;

import com.weltedex.common.tool.dbtool.DSUtils;
import com.weltedex.common.tool.jdbctool.JdbcTypeXml;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.workflow.db.DataColumn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableSqlUtil {
	/**
	 * Each column is emitted as alias.field, with a comma after every column except the last
	 * column of the last table, and the tables are listed comma-separated after from. Example: t0
	 * over A with columns a,b and t1 over B with column c gives "select \n t0.a,\n t0.b,\n t1.c\n
	 * from A t0, \n B t1".
	 */
	public static String getSqls(List<SqlVO> sqlVOList) {
		String sql = "select \n ";
		String tableNameSql = "";
		int tableCount = 1;
		for(SqlVO vo:sqlVOList) {
			int columnCount = 1;
			// A null column list throws NullPointerException here.
			for(DatabaseMetaDataRdbmsInfo column:vo.getColumnList()) {
				if(columnCount == vo.getColumnList().size() && tableCount == sqlVOList.size()) {
					sql+=vo.getTableAlias()+"."+column.getFieldName()+"\n ";
				}else {
					sql+=vo.getTableAlias()+"."+column.getFieldName()+",\n ";
				}
				columnCount++;
			}
			if(tableCount == sqlVOList.size()) {
				tableNameSql+=vo.getTableName()+" "+vo.getTableAlias();
			}else {
				tableNameSql+=vo.getTableName()+" "+vo.getTableAlias()+", \n ";
			}
			tableCount++;
		}
		sql+="from "+tableNameSql;
		return sql;
	}

	/**
	 * Returns one DataColumn per result column, or an empty list when the driver gives null
	 * metadata. Any failure, including a connection error, is printed and rethrown wrapped in
	 * SQLException; finally closes result set, statement and connection in that order.
	 */
	public static List<DataColumn> generatorColumnListBy(DatabaseManager databaseManager, String sql)
			throws SQLException {
		List<DataColumn> dataColumnList = new ArrayList<DataColumn>();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Connection conn = null;
		try {
			conn = DSUtils.getConn(databaseManager.getDriverClass(), databaseManager.getUrl(),
					databaseManager.getUserName(), databaseManager.getPassWord());
			// Arguments 0,1,1,1 ask for the first row only; for the mysql code this gives "<sql>
			// limit  0,1 ". Only metadata is read, never the row.
			String querySql = getPageSql(databaseManager.getType(), sql, 0, 1, 1, 1);
			preparedStatement = conn.prepareStatement(querySql);
			resultSet = preparedStatement.executeQuery();
			ResultSetMetaData metaData = resultSet.getMetaData();
			if (metaData != null) {
				int columnCount = metaData.getColumnCount();
				JdbcTypeXml jdbcTypeXml = new JdbcTypeXml();
				Map<String, Integer> jdbcType = jdbcTypeXml.loadJdbcTypeXml();
				for (int i = 1; i <= columnCount; i++) {
					DataColumn dataColumn = new DataColumn();
					dataColumn.setFieldName(metaData.getColumnName(i));
					dataColumn.setFieldlableName(metaData.getColumnLabel(i));
					// The JdbcTypeXml entry for the lowercased type name wins; without one, the
					// driver's java.sql.Types code is used.
					dataColumn.setFieldType(jdbcType.get(metaData.getColumnTypeName(i).toLowerCase()) == null ? metaData.getColumnType(i)
							: jdbcType.get(metaData.getColumnTypeName(i).toLowerCase()));
					dataColumn.setFieldTypeName(metaData.getColumnTypeName(i));
					dataColumnList.add(dataColumn);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (resultSet != null)
				resultSet.close();
			if (preparedStatement != null)
				preparedStatement.close();
			if (conn != null)
				conn.close();
		}
		return dataColumnList;
	}

	/**
	 * Type codes match by exact string equality. db2 treats startRowNum as exclusive and endRowNum
	 * as inclusive; mysql uses startRowNum as offset and pageSize as count; oracle and sqlserver
	 * use pageSize only.
	 */
	public static String getPageSql(String DBType, String primarySQL, int startRowNum, int endRowNum, int pageSize,
			int pageNumber) {
		StringBuffer sql = new StringBuffer();
		// mysql
		if ("00000000".equals(DBType)) {
			sql.append(primarySQL);
			sql.append(" limit  ");
			sql.append(startRowNum);
			sql.append(",");
			sql.append(pageSize + " ");
		} else if ("00000001".equals(DBType)) {
			// oracle
			sql.append("select a.*  from (");
			sql.append(primarySQL);
			sql.append(") a where rownum = ");
			sql.append(pageSize);
		} else if ("00000006".equals(DBType)) {
			// db2
			sql.append("select * from (select ROW_NUMBER() OVER() AS ROWNUM ,a.*  from (");
			sql.append(primarySQL);
			sql.append(") as a)  as r where r.ROWNUM<=");
			sql.append(endRowNum);
			sql.append(" and r.ROWNUM>");
			sql.append(startRowNum);

		} else if ("00000002".equals(DBType)) {
			// sqlserver
			sql.append("select top " + pageSize + " * ");
			sql.append(" from (" + primarySQL + ") as orgtab ");
		} else {
			// Unknown type codes give an empty string, not the original query.
			sql.append("");
		}
		return sql.toString();
	}
}

/*
 * Builds query text from table and column descriptors, and reads a query's column layout from a
 * live data source. getSqls makes a select over the chosen columns of every given table.
 * generatorColumnListBy wraps the query with getPageSql so that only one row is asked for. It then
 * runs the query and copies each column's name, label and type from the result metadata into
 * DataColumn objects.
 */
package com.weltedex.restful.resource.vo;

import com.weltedex.common.tool.dbtool.DSUtils;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.entity.resource.ItemTableColumn;
import com.weltedex.workflow.db.DataColumn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableSqlUtil {
    /**
     * Example: viewColumnId "1,2" and one table t aliased a, with columns 1 and 2 whose fields are
     * x and y, gives "select  a.x, a.y from t a".
     */
    public static String getSqls(List<SqlVO> sqlVOList, String viewColumnId) {
        String sql = "select  ";
        String tableNameSql = "";
        int tableCount = 1;
        int length = 0;
        if (viewColumnId != null && !"".equals(viewColumnId)) {
            // length is the number of listed ids; when viewColumnId is null or empty it stays 0.
            length = viewColumnId.split(",").length;
        }
        int columnCount = 1;
        for (SqlVO vo : sqlVOList) {
            for (ItemTableColumn column : vo.getColumnList()) {
                // A column is chosen when its id occurs anywhere within the viewColumnId text.
                if (viewColumnId.indexOf(column.getId()) > -1) {
                    // The comma is left off only for the chosen column whose running position
                    // equals the number of listed ids.
                    if (columnCount != length) {
                        sql = sql + vo.getTableAlias() + "." + column.getField() + ", ";
                    } else {
                        sql = sql + vo.getTableAlias() + "." + column.getField() + " ";
                    }
                    ++columnCount;
                }
            }
            // Tables are joined by commas with no join condition, and the last one gets no
            // trailing separator.
            if (tableCount != sqlVOList.size()) {
                tableNameSql = tableNameSql + vo.getTableName() + " " + vo.getTableAlias() + ",  ";
            } else {
                tableNameSql = tableNameSql + vo.getTableName() + " " + vo.getTableAlias();
            }
            ++tableCount;
        }
        sql = sql + "from " + tableNameSql;
        return sql;
    }
    public static List<DataColumn> generatorColumnListBy(EtlDbSource dbSource, String sql) throws SQLException {
        List<DataColumn> dataColumnList = new ArrayList<>();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Connection conn = null;
        try {
            conn = DSUtils.getConn(dbSource.getDriverName(), dbSource.getUrl(), dbSource.getUsername(), dbSource.getPassword());
            // Arguments 0, 1, 1, 1 ask for a single row, since only the metadata is read.
            String querySql = getPageSql(dbSource.getSourceType(), sql, 0, 1, 1, 1);
            preparedStatement = conn.prepareStatement(querySql);
            resultSet = preparedStatement.executeQuery();
            ResultSetMetaData metaData = resultSet.getMetaData();
            if (metaData != null) {
                int columnCount = metaData.getColumnCount();
                // Metadata columns are numbered from 1 up to getColumnCount.
                for(int i = 1; i <= columnCount; ++i) {
                    DataColumn dataColumn = new DataColumn();
                    dataColumn.setFieldName(metaData.getColumnName(i));
                    dataColumn.setFieldlableName(metaData.getColumnLabel(i));
                    dataColumn.setFieldType(metaData.getColumnType(i));
                    dataColumn.setFieldTypeName(metaData.getColumnTypeName(i));
                    dataColumnList.add(dataColumn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including connection errors, comes out as an SQLException wrapping
            // the cause.
            throw new SQLException(e);
        } finally {
            // Closes the result set, then the statement, then the connection, each only if it was
            // opened.
            if (resultSet != null) {
                resultSet.close();
            }
            if (preparedStatement != null) {
                preparedStatement.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        return dataColumnList;
    }
    public static String getPageSql(String DBType, String primarySQL, int startRowNum, int endRowNum, int pageSize, int pageNumber) {
        StringBuffer sql = new StringBuffer();
        // The type code picks the wrapping; this branch appends "limit start,pageSize", e.g. "...
        // limit  0,1 ".
        if ("00000000".equals(DBType)) {
            sql.append(primarySQL);
            sql.append(" limit  ");
            sql.append(startRowNum);
            sql.append(",");
            sql.append(pageSize + " ");
        } else if ("00000001".equals(DBType)) {
            sql.append("select a.*  from (");
            sql.append(primarySQL);
            sql.append(") a where rownum = ");
            sql.append(pageSize);
        } else if ("00000006".equals(DBType)) {
            sql.append("select * from (select ROW_NUMBER() OVER() AS ROWNUM ,a.*  from (");
            sql.append(primarySQL);
            sql.append(") as a)  as r where r.ROWNUM<=");
            sql.append(endRowNum);
            sql.append(" and r.ROWNUM>");
            sql.append(startRowNum);
        } else if ("00000002".equals(DBType)) {
            // Takes the first pageSize rows of the wrapped query.
            sql.append("select top " + pageSize + " * ");
            sql.append(" from (" + primarySQL + ") as orgtab ");
        } else {
            // An unknown type code yields empty text, which generatorColumnListBy then prepares as
            // its query.
            sql.append("");
        }
        return sql.toString();
    }
}

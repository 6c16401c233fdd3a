/*
 * Provider stand-in (not the real provider program): reaches the registered relational data
 * sources (DatabaseManager records of type 00000000) over JDBC for the dv stand-ins, as
 * stubs.resource.Sources does, and runs a business object's SQL there. Other source types are refused.
 */
package stubs.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.dv.DvBusinessObject;
import com.weltedex.entity.dv.ExecuteResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;
import stubs.resource.Sources;

final class DataSources {

	private DataSources() {
	}

	static DvBusinessObject businessObject(String id) throws DubboProviderException {
		DvBusinessObject object = MemoryStore.get(DvBusinessObject.class, id);
		if (object == null) {
			throw new DubboProviderException("业务对象不存在：" + id);
		}
		return object;
	}

	static Connection connect(String datasourceId) throws DubboProviderException {
		return Sources.connect(Sources.source(datasourceId));
	}

	/** The object's SQL run on its data source: column labels and rows. */
	static ExecuteResult execute(DvBusinessObject object) throws DubboProviderException {
		try (Connection conn = connect(object.getDatasourceId());
				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery(object.getSql())) {
			ExecuteResult result = new ExecuteResult();
			result.setColumns(labels(rs.getMetaData()));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= result.getColumns().size(); i++) {
					row.put(result.getColumns().get(i - 1), Sources.value(rs.getObject(i)));
				}
				rows.add(row);
			}
			result.setRows(rows);
			return result;
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/** The column labels of the object's SQL, read without fetching rows. */
	static List<String> columns(DvBusinessObject object) throws DubboProviderException {
		try (Connection conn = connect(object.getDatasourceId());
				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("select * from (" + object.getSql() + ") t where 1 = 0")) {
			return labels(rs.getMetaData());
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/** The distinct values of one column of the object's SQL; the column must be one of its columns. */
	static List<String> values(DvBusinessObject object, String column) throws DubboProviderException {
		if (!columns(object).contains(column)) {
			throw new DubboProviderException("列不存在：" + column);
		}
		try (Connection conn = connect(object.getDatasourceId());
				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("select distinct `" + column.replace("`", "``") + "` from ("
						+ object.getSql() + ") t")) {
			List<String> values = new ArrayList<String>();
			while (rs.next()) {
				values.add(rs.getString(1));
			}
			return values;
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	private static List<String> labels(ResultSetMetaData meta) throws SQLException {
		List<String> labels = new ArrayList<String>();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			labels.add(meta.getColumnLabel(i));
		}
		return labels;
	}
}

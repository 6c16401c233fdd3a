/*
 * Provider stand-in (not the real provider program): item relations. queryInfo turns the
 * request's values of master columns ("tb": {column: [values]}) into conditions on the master
 * table and, through the stored column pairs of the relation masterItemId / relationItemId, on
 * the relation table; queryRelationData pages the relation table's rows over JDBC (MySQL-type
 * sources only), with the values as parameters.
 */
package stubs.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.tool.CodeTable;
import com.weltedex.common.tool.dbtool.DSUtils;
import com.weltedex.dubbo.interprovider.resource.IRsDcRelationProvider;
import com.weltedex.entity.resource.QueryEntry;
import com.weltedex.entity.resource.RsDcRelation;
import com.weltedex.entity.resource.RsDcRelationDetail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsDcRelationProvider extends MemoryProvider<RsDcRelation> implements IRsDcRelationProvider {

	public RsDcRelationProvider() {
		super(RsDcRelation.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Object> queryInfo(Map<String, Object> map) {
		Map<String, Object> tb = map.get("tb") instanceof Map ? (Map<String, Object>) map.get("tb")
				: Collections.<String, Object>emptyMap();
		List<String> conditions = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, Object> e : tb.entrySet()) {
			conditions.add(in(e.getKey(), e.getValue(), values));
		}
		Map<String, Object> header = new HashMap<String, Object>();
		header.put("masterItemId", map.get("masterItemId"));
		header.put("relationItemId", map.get("relationItemId"));
		List<String> relationConditions = new ArrayList<String>();
		List<String> relationValues = new ArrayList<String>();
		for (RsDcRelation relation : findByMap(header)) {
			for (RsDcRelationDetail detail : MemoryStore.find(RsDcRelationDetail.class,
					r -> relation.getId().equals(r.getString("relationId")))) {
				Object masterValues = tb.get(field(detail.getMasterColumnId()));
				if (masterValues != null) {
					relationConditions.add(in(field(detail.getRelationColumnId()), masterValues, relationValues));
				}
			}
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("conditions", String.join(" and ", conditions));
		info.put("values", values);
		info.put("relationConditions", String.join(" and ", relationConditions));
		info.put("relationValues", relationValues);
		return info;
	}

	/** {"total": rows matching the relation conditions, "rows": the page from startRowNum} */
	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Object> queryRelationData(Map<String, String> ds, QueryEntry queryEntry, Map<String, Object> info)
			throws DubboProviderException {
		if (!CodeTable.DataSourceType.MySQL.getName().equals(ds.get("db_type"))) {
			throw new DubboProviderException("数据源类型不受支持：" + ds.get("db_type"));
		}
		List<String> values = (List<String>) info.get("relationValues");
		String from = " from " + Sources.quote(queryEntry.getRelationTable())
				+ (queryEntry.getRelationConditions().isEmpty() ? "" : " where " + queryEntry.getRelationConditions());
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		try (Connection conn = DSUtils.getConn(ds.get("db_drivename"), ds.get("db_url"), ds.get("db_username"),
				ds.get("db_password"))) {
			try (PreparedStatement st = conn.prepareStatement("select count(*)" + from)) {
				bind(st, values);
				try (ResultSet rs = st.executeQuery()) {
					rs.next();
					result.put("total", rs.getLong(1));
				}
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			try (PreparedStatement st = conn.prepareStatement("select *" + from + " limit ?, ?")) {
				bind(st, values);
				st.setInt(values.size() + 1, Integer.parseInt(queryEntry.getStartRowNum()));
				st.setInt(values.size() + 2, Integer.parseInt(queryEntry.getPageSize()));
				try (ResultSet rs = st.executeQuery()) {
					ResultSetMetaData meta = rs.getMetaData();
					while (rs.next()) {
						Map<String, Object> row = new LinkedHashMap<String, Object>();
						for (int c = 1; c <= meta.getColumnCount(); c++) {
							row.put(meta.getColumnLabel(c), Sources.value(rs.getObject(c)));
						}
						rows.add(row);
					}
				}
			}
			result.put("rows", rows);
		} catch (Exception e) {
			throw new DubboProviderException(e.getMessage());
		}
		return result;
	}

	/** The column name of a column id (table id "." column name) or of a plain name. */
	private static String field(String columnId) {
		return columnId == null ? "" : columnId.substring(columnId.lastIndexOf('.') + 1);
	}

	/** "`column` in (?, ...)", adding the values to the list. */
	private static String in(String column, Object value, List<String> values) {
		Collection<?> list = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
		List<String> marks = new ArrayList<String>();
		for (Object v : list) {
			values.add(String.valueOf(v));
			marks.add("?");
		}
		return Sources.quote(column) + " in (" + (marks.isEmpty() ? "null" : String.join(", ", marks)) + ")";
	}

	private static void bind(PreparedStatement st, List<String> values) throws Exception {
		for (int i = 0; i < values.size(); i++) {
			st.setString(i + 1, values.get(i));
		}
	}
}

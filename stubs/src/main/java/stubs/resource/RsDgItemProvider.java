/*
 * Provider stand-in (not the real provider program): catalogue items. Their data sources, tables,
 * columns and rows are read over JDBC from the registered relational sources (see Sources); the
 * column mappings are RsDgColumMapping records of the item.
 */
package stubs.resource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.interprovider.resource.IRsDgItemProvider;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.resource.ItemDataSource;
import com.weltedex.entity.resource.ItemTableColumn;
import com.weltedex.entity.resource.ItemTableNameOrDir;
import com.weltedex.entity.resource.RsDgColumMapping;
import com.weltedex.entity.resource.RsDgItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsDgItemProvider extends MemoryProvider<RsDgItem> implements IRsDgItemProvider {

	public RsDgItemProvider() {
		super(RsDgItem.class);
	}

	/** The registered sources of this type code (the dictionary code does not narrow them). */
	@Override
	public List<ItemDataSource> getDsList(String dictCode, String datasourceType) {
		List<ItemDataSource> list = new ArrayList<ItemDataSource>();
		for (DatabaseManager source : MemoryStore.find(DatabaseManager.class,
				r -> datasourceType != null && datasourceType.equals(r.getString("type")))) {
			list.add(new ItemDataSource(source.getId(), source.getName(), source.getType()));
		}
		return list;
	}

	/** The tables of the source, each with the id of its metadata record (registered on first sight). */
	@Override
	public List<ItemTableNameOrDir> getTablesOrDirs(String dictCode, String dsId) throws DubboProviderException {
		DatabaseManager source = Sources.source(dsId);
		List<ItemTableNameOrDir> list = new ArrayList<ItemTableNameOrDir>();
		try (Connection conn = Sources.connect(source)) {
			for (String name : Sources.tables(conn)) {
				List<DatabaseMetaData> known = MemoryStore.find(DatabaseMetaData.class,
						r -> dsId.equals(r.getString("storageManagerId")) && name.equals(r.getString("tableName")));
				String id;
				if (known.isEmpty()) {
					DatabaseMetaData table = new DatabaseMetaData();
					table.setStorageManagerId(dsId);
					table.setTableName(name);
					id = MemoryStore.insert(table);
				} else {
					id = known.get(0).getId();
				}
				list.add(new ItemTableNameOrDir(id, name));
			}
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
		return list;
	}

	@Override
	public List<ItemTableColumn> getTableColumns(String tableId) throws DubboProviderException {
		List<ItemTableColumn> list = new ArrayList<ItemTableColumn>();
		for (String name : columns(Sources.table(tableId))) {
			list.add(new ItemTableColumn(tableId + "." + name, name));
		}
		return list;
	}

	/** One page (pageNumber from 1) of the rows of the item's table, where fieldName equals fieldValue when both are given. */
	@Override
	public String getDataByPage(String itemId, String fieldName, String fieldValue, int pageSize, int pageNumber)
			throws DubboProviderException {
		RsDgItem item = findById(itemId);
		if (item == null) {
			throw new DubboProviderException("指标项不存在：" + itemId);
		}
		DatabaseMetaData table = Sources.table(item.getSourceId());
		boolean filter = StringUtils.isNotBlank(fieldName) && StringUtils.isNotBlank(fieldValue);
		try (Connection conn = Sources.connect(Sources.source(table.getStorageManagerId()))) {
			List<String> columns = Sources.columns(conn, table.getTableName());
			if (filter && !columns.contains(fieldName)) {
				throw new DubboProviderException("字段不存在：" + fieldName);
			}
			String from = " from " + Sources.quote(table.getTableName())
					+ (filter ? " where " + Sources.quote(fieldName) + " = ?" : "");
			JSONObject page = new JSONObject(true);
			try (PreparedStatement st = conn.prepareStatement("select count(*)" + from)) {
				if (filter) {
					st.setString(1, fieldValue);
				}
				try (ResultSet rs = st.executeQuery()) {
					rs.next();
					page.put("total", rs.getLong(1));
				}
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			try (PreparedStatement st = conn.prepareStatement("select *" + from + " limit ?, ?")) {
				int i = 1;
				if (filter) {
					st.setString(i++, fieldValue);
				}
				st.setInt(i++, Math.max(pageNumber - 1, 0) * pageSize);
				st.setInt(i, pageSize);
				try (ResultSet rs = st.executeQuery()) {
					while (rs.next()) {
						Map<String, Object> row = new LinkedHashMap<String, Object>();
						for (int c = 1; c <= columns.size(); c++) {
							row.put(rs.getMetaData().getColumnLabel(c), Sources.value(rs.getObject(c)));
						}
						rows.add(row);
					}
				}
			}
			page.put("rows", rows);
			return page.toJSONString();
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	@Override
	public String getDataByPageColumns(String tableId) throws DubboProviderException {
		return JSON.toJSONString(columns(Sources.table(tableId)));
	}

	/** The mappings carried by the item replace its stored ones; returns how many were saved. */
	@Override
	public String saveMappingColumns(RsDgItem rsDgItem) throws DubboProviderException {
		if (findById(rsDgItem.getId()) == null) {
			throw new DubboProviderException("指标项不存在：" + rsDgItem.getId());
		}
		for (RsDgColumMapping old : getMappingColumns(rsDgItem.getId())) {
			MemoryStore.delete(RsDgColumMapping.class, old.getId());
		}
		List<RsDgColumMapping> mappings = rsDgItem.getMappingColumns() == null ? new ArrayList<RsDgColumMapping>()
				: rsDgItem.getMappingColumns();
		for (RsDgColumMapping mapping : mappings) {
			mapping.setItemId(rsDgItem.getId());
			MemoryStore.insert(mapping);
		}
		return String.valueOf(mappings.size());
	}

	@Override
	public List<RsDgColumMapping> getMappingColumns(String itemId) {
		return MemoryStore.find(RsDgColumMapping.class, r -> itemId != null && itemId.equals(r.getString("itemId")));
	}

	/** True when another item has this name. */
	@Override
	public boolean checkName(RsDgItem rsDgItem) {
		return taken("name", rsDgItem.getName(), rsDgItem.getId());
	}

	private static List<String> columns(DatabaseMetaData table) throws DubboProviderException {
		try (Connection conn = Sources.connect(Sources.source(table.getStorageManagerId()))) {
			return Sources.columns(conn, table.getTableName());
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}
}

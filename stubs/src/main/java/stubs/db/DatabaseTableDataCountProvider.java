/*
 * Provider stand-in (not the real provider program): row counts of the registered tables, counted
 * in the real table when asked. The count of a metadata record has the metadata's id.
 */
package stubs.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.dubbo.interprovider.db.IDatabaseTableDataCountProvider;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseTableDataCount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class DatabaseTableDataCountProvider extends DbMemoryProvider<DatabaseTableDataCount>
		implements IDatabaseTableDataCountProvider {

	public DatabaseTableDataCountProvider() {
		super(DatabaseTableDataCount.class);
	}

	/** Null when the metadata, its source or its table does not exist. */
	@Override
	public DatabaseTableDataCount findById(String metadataId) {
		DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, metadataId);
		if (metaData == null) {
			return null;
		}
		DatabaseManager source = MemoryStore.get(DatabaseManager.class, metaData.getStorageManagerId());
		Long records;
		try {
			records = source == null ? null : Jdbc.count(source, metaData.getTableName());
		} catch (Exception e) {
			records = null;
		}
		if (records == null) {
			return null;
		}
		DatabaseTableDataCount count = new DatabaseTableDataCount();
		count.setId(metadataId);
		count.setRecords(records);
		return count;
	}

	@Override
	public List<DatabaseTableDataCount> findAll() {
		List<DatabaseTableDataCount> list = new ArrayList<DatabaseTableDataCount>();
		for (DatabaseMetaData metaData : MemoryStore.find(DatabaseMetaData.class, r -> true)) {
			DatabaseTableDataCount count = findById(metaData.getId());
			if (count != null) {
				list.add(count);
			}
		}
		return list;
	}

	@Override
	public List<DatabaseTableDataCount> findByMap(Map<String, Object> map) {
		List<DatabaseTableDataCount> list = findAll();
		list.removeIf(c -> !MemoryStore.matches(type, (JSONObject) JSON.toJSON(c), map));
		return list;
	}
}

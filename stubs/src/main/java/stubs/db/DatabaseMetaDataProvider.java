/*
 * Provider stand-in (not the real provider program): table metadata. Each record read carries the
 * type code of its data source; fields are synchronised from the real table.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataProvider;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.DatabaseMetaDataType;
import com.weltedex.entity.db.DatabaseMetaDataVersion;
import com.weltedex.workflow.db.DataColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class DatabaseMetaDataProvider extends DbMemoryProvider<DatabaseMetaData> implements IDatabaseMetaDataProvider {

	public DatabaseMetaDataProvider() {
		super(DatabaseMetaData.class);
	}

	private static DatabaseMetaData withCode(DatabaseMetaData metaData) {
		if (metaData != null) {
			DatabaseManager source = MemoryStore.get(DatabaseManager.class, metaData.getStorageManagerId());
			metaData.setCode(source == null ? null : source.getType());
		}
		return metaData;
	}

	@Override
	public DatabaseMetaData findById(String id) {
		return withCode(super.findById(id));
	}

	@Override
	public List<DatabaseMetaData> findAll() {
		List<DatabaseMetaData> list = super.findAll();
		list.forEach(DatabaseMetaDataProvider::withCode);
		return list;
	}

	@Override
	public List<DatabaseMetaData> findByMap(Map<String, Object> map) {
		List<DatabaseMetaData> list = super.findByMap(map);
		list.forEach(DatabaseMetaDataProvider::withCode);
		return list;
	}

	/** The metadata types whose topmost parent is the database type node. */
	@Override
	public List<Map<String, String>> metadataTypeTree(String dbNodeCode) {
		List<DatabaseMetaDataType> types = MemoryStore.find(DatabaseMetaDataType.class, r -> true);
		Map<String, DatabaseMetaDataType> byId = new HashMap<String, DatabaseMetaDataType>();
		types.forEach(t -> byId.put(t.getId(), t));
		List<Map<String, String>> nodes = new ArrayList<Map<String, String>>();
		for (DatabaseMetaDataType type : types) {
			DatabaseMetaDataType top = type;
			for (int depth = 0; byId.containsKey(top.getParentId()) && depth < types.size(); depth++) {
				top = byId.get(top.getParentId());
			}
			if (dbNodeCode != null && dbNodeCode.equals(top.getParentId())) {
				Map<String, String> node = new HashMap<String, String>();
				node.put("id", type.getId());
				node.put("name", type.getName());
				node.put("parentId", type.getParentId());
				nodes.add(node);
			}
		}
		return nodes;
	}

	@Override
	public boolean checkName(DatabaseMetaData metaData) {
		String id = metaData.getId();
		return metaData.getName() != null && !MemoryStore.find(DatabaseMetaData.class,
				r -> metaData.getName().equals(r.getString("name"))
						&& String.valueOf(metaData.getStorageManagerId()).equals(r.getString("storageManagerId"))
						&& !r.getString("id").equals(id)).isEmpty();
	}

	/** Referenced by an authorisation or a backup rule's table. */
	@Override
	public boolean checkIsUse(String id) {
		return !records("com.weltedex.entity.db.AuthorizeData", r -> id.equals(r.getString("metadataId"))).isEmpty()
				|| !records("com.weltedex.entity.db.DataBackupDetail", r -> id.equals(r.getString("metadataId"))).isEmpty();
	}

	@Override
	public List<DatabaseMetaData> findByStorageId(String storageManagerId) {
		return storageManagerId == null ? new ArrayList<DatabaseMetaData>()
				: findByMap(Collections.singletonMap("storageManagerId", storageManagerId));
	}

	/** Newest version of the metadata, or null. */
	static DatabaseMetaDataVersion newest(String metadataId) {
		List<DatabaseMetaDataVersion> versions = DatabaseMetaDataVersionProvider.versions(metadataId);
		return versions.isEmpty() ? null : versions.get(0);
	}

	@Override
	public List<DatabaseMetaData> findMetaDataAndVersionByStorageId(String storageManagerId) {
		List<DatabaseMetaData> list = new ArrayList<DatabaseMetaData>();
		for (DatabaseMetaData metaData : findByStorageId(storageManagerId)) {
			DatabaseMetaDataVersion version = newest(metaData.getId());
			if (version != null) {
				metaData.setMetaDataVersionId(version.getId());
				list.add(metaData);
			}
		}
		return list;
	}

	/**
	 * Makes the newest version's fields those of the real table: new columns are added, changed
	 * types updated, and fields whose column is gone marked deleted ("n"). A table without a
	 * version gets a first one. "false" when the table does not exist.
	 */
	@Override
	public String updateTableField(String id) throws DubboProviderException {
		DatabaseMetaData metaData = findById(id);
		if (metaData == null) {
			return "false";
		}
		List<DatabaseMetaDataRdbmsInfo> live = Jdbc.fields(MemoryStore.get(DatabaseManager.class, metaData.getStorageManagerId()),
				metaData.getTableName());
		if (live == null) {
			return "false";
		}
		DatabaseMetaDataVersion version = newest(id);
		if (version == null) {
			version = new DatabaseMetaDataVersion();
			version.setMetadataId(id);
			version.setCreateDate(new Date());
			version.setId(MemoryStore.insert(version));
		}
		String versionId = version.getId();
		Map<String, DatabaseMetaDataRdbmsInfo> stored = new HashMap<String, DatabaseMetaDataRdbmsInfo>();
		for (DatabaseMetaDataRdbmsInfo field : MemoryStore.find(DatabaseMetaDataRdbmsInfo.class,
				r -> versionId.equals(r.getString("metaDataVersionId")))) {
			stored.put(field.getFieldName(), field);
		}
		for (DatabaseMetaDataRdbmsInfo field : live) {
			DatabaseMetaDataRdbmsInfo old = stored.remove(field.getFieldName());
			field.setMetaDataVersionId(versionId);
			field.setIsNotDelete("y");
			if (old == null) {
				MemoryStore.insert(field);
			} else {
				field.setId(old.getId());
				MemoryStore.update(field);
			}
		}
		for (DatabaseMetaDataRdbmsInfo gone : stored.values()) {
			gone.setIsNotDelete("n");
			MemoryStore.update(gone);
		}
		return "true";
	}

	@Override
	public List<DatabaseMetaData> findByCode(String typeCode) {
		List<DatabaseMetaData> list = findAll();
		list.removeIf(m -> typeCode == null || !typeCode.equals(m.getCode()));
		return list;
	}

	@Override
	public int countTables() {
		return findAll().size();
	}

	/** Columns of the metadata's real table, read from the source given (or its own). */
	@Override
	public List<DataColumn> getColumnsByTableId(String tableId, String sourceId) throws DubboProviderException {
		DatabaseMetaData metaData = findById(tableId);
		if (metaData == null) {
			throw new DubboProviderException("the table " + tableId + " does not exist");
		}
		String source = sourceId == null || sourceId.isEmpty() ? metaData.getStorageManagerId() : sourceId;
		List<DataColumn> columns = Jdbc.columns(MemoryStore.get(DatabaseManager.class, source), metaData.getTableName());
		if (columns == null) {
			throw new DubboProviderException("the table " + metaData.getTableName() + " does not exist");
		}
		return columns;
	}

	@Override
	public List<DatabaseMetaData> findMetaDataByStorageId(String storageManagerId) {
		return findByStorageId(storageManagerId);
	}
}

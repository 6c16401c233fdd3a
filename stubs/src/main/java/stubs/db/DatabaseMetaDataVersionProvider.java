/*
 * Provider stand-in (not the real provider program): metadata versions and their fields, newest
 * version first. The first version of a table is read from the real table; the index store
 * (Elasticsearch) is stood in for by the store: a structure saved "to it" becomes a metadata record
 * with a version.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataVersionProvider;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.DatabaseMetaDataVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class DatabaseMetaDataVersionProvider extends DbMemoryProvider<DatabaseMetaDataVersion> implements IDatabaseMetaDataVersionProvider {

	private static final Comparator<DatabaseMetaDataVersion> NEWEST_FIRST = Comparator.comparing(
			DatabaseMetaDataVersion::getCreateDate, Comparator.nullsLast(Comparator.reverseOrder()));

	public DatabaseMetaDataVersionProvider() {
		super(DatabaseMetaDataVersion.class);
	}

	static List<DatabaseMetaDataVersion> versions(String metadataId) {
		List<DatabaseMetaDataVersion> list = metadataId == null ? new ArrayList<DatabaseMetaDataVersion>()
				: MemoryStore.findByMap(DatabaseMetaDataVersion.class, Collections.singletonMap("metadataId", metadataId));
		list.sort(NEWEST_FIRST);
		return list;
	}

	@Override
	public List<DatabaseMetaDataVersion> findByMap(Map<String, Object> map) {
		List<DatabaseMetaDataVersion> list = super.findByMap(map);
		list.sort(NEWEST_FIRST);
		return list;
	}

	@Override
	public String save(DatabaseMetaDataVersion version) {
		if (version.getCreateDate() == null) {
			version.setCreateDate(new Date());
		}
		return super.save(version);
	}

	private static void addFields(String versionId, List<DatabaseMetaDataRdbmsInfo> fields) {
		for (DatabaseMetaDataRdbmsInfo field : fields) {
			field.setId(null);
			field.setMetaDataVersionId(versionId);
			if (field.getIsNotDelete() == null) {
				field.setIsNotDelete("y");
			}
			MemoryStore.insert(field);
		}
	}

	@Override
	public void saveVersionFields(DatabaseMetaDataVersion version, List<DatabaseMetaDataRdbmsInfo> fields) {
		version.setId(null);
		version.setCreateDate(new Date());
		addFields(save(version), fields);
	}

	/** Authorisations made on the version. */
	@Override
	public int checkIsUse(String versionId) {
		return records("com.weltedex.entity.db.AuthorizeData", r -> String.valueOf(versionId).equals(r.getString("metaVersionId"))).size();
	}

	@Override
	public boolean saveAndImport(String metadataId) throws DubboProviderException {
		DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, metadataId);
		if (metaData == null) {
			return false;
		}
		List<DatabaseMetaDataRdbmsInfo> fields = Jdbc.fields(MemoryStore.get(DatabaseManager.class, metaData.getStorageManagerId()),
				metaData.getTableName());
		if (fields == null) {
			return false;
		}
		DatabaseMetaDataVersion version = new DatabaseMetaDataVersion();
		version.setMetadataId(metadataId);
		addFields(save(version), fields);
		return true;
	}

	/** Fields with a known id are updated, the others added to the version. */
	@Override
	public void updateMetaRdbms(String versionId, List<DatabaseMetaDataRdbmsInfo> fields) {
		for (DatabaseMetaDataRdbmsInfo field : fields) {
			field.setMetaDataVersionId(versionId);
			if (field.getId() == null || !MemoryStore.update(field)) {
				addFields(versionId, Collections.singletonList(field));
			}
		}
	}

	@Override
	public Map<String, Object> saveRdbmsTableStructureToEs(String srcMetadataId, DatabaseMetaData metaData,
			List<DatabaseMetaDataRdbmsInfo> fields) {
		Map<String, Object> result = new HashMap<String, Object>();
		if (metaData == null || fields == null || MemoryStore.get(DatabaseMetaData.class, srcMetadataId) == null) {
			result.put("result", Boolean.FALSE);
			result.put("message", "源数据表不存在");
			return result;
		}
		metaData.setId(null);
		String id = MemoryStore.insert(metaData);
		DatabaseMetaDataVersion version = new DatabaseMetaDataVersion();
		version.setMetadataId(id);
		addFields(save(version), fields);
		result.put("result", Boolean.TRUE);
		result.put("message", id);
		return result;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getProperty(String storageManagerId, String tableName) throws DubboProviderException {
		List<DatabaseMetaDataRdbmsInfo> fields = Jdbc.fields(MemoryStore.get(DatabaseManager.class, storageManagerId), tableName);
		if (fields == null) {
			throw new DubboProviderException("the table " + tableName + " does not exist");
		}
		return fields;
	}

	@Override
	public List<DatabaseMetaDataVersion> findByMetaDataId(String metadataId) {
		return versions(metadataId);
	}
}

/*
 * Provider stand-in (not the real provider program): data sources. The driver class follows the
 * type where the type has one; connections, table lists go to the database the record names.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IDatabaseManagerProvider;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class DatabaseManagerProvider extends DbMemoryProvider<DatabaseManager> implements IDatabaseManagerProvider {

	/** JDBC driver class of each relational type */
	private static final Map<String, String> DRIVERS = new HashMap<String, String>();

	static {
		DRIVERS.put("00000000", "com.mysql.cj.jdbc.Driver");
		DRIVERS.put("00000001", "oracle.jdbc.OracleDriver");
		DRIVERS.put("00000002", "com.microsoft.sqlserver.jdbc.SQLServerDriver");
		DRIVERS.put("00000003", "com.facebook.presto.jdbc.PrestoDriver");
		DRIVERS.put("00000004", "org.apache.phoenix.jdbc.PhoenixDriver");
		DRIVERS.put("00000006", "com.ibm.db2.jcc.DB2Driver");
	}

	public DatabaseManagerProvider() {
		super(DatabaseManager.class);
	}

	private static void driver(DatabaseManager source) {
		if (DRIVERS.containsKey(source.getType())) {
			source.setDriverClass(DRIVERS.get(source.getType()));
		}
	}

	@Override
	public String save(DatabaseManager source) {
		driver(source);
		return super.save(source);
	}

	@Override
	public boolean update(DatabaseManager source) {
		driver(source);
		return super.update(source);
	}

	@Override
	public boolean checkDataSourceAvailable(String id) {
		return Jdbc.available(findById(id));
	}

	@Override
	public boolean checkName(DatabaseManager source) {
		return taken("name", source.getName(), source.getId());
	}

	private static boolean hasTables(String id) {
		return !MemoryStore.find(DatabaseMetaData.class, r -> id.equals(r.getString("storageManagerId"))).isEmpty();
	}

	@Override
	public boolean checkIsUse(String id) {
		return hasTables(id) || !records("com.weltedex.entity.db.AuthorizeData", r -> id.equals(r.getString("storageManager"))).isEmpty();
	}

	@Override
	public DatabaseManager findByMetadataId(String metadataId) {
		DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, metadataId);
		return metaData == null ? null : findById(metaData.getStorageManagerId());
	}

	/** Refused (false, nothing deleted) when any of the sources has tables; unknown ids are passed over. */
	@Override
	public boolean deleteByIds(String ids) {
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			if (hasTables(id.trim())) {
				return false;
			}
		}
		super.deleteByIds(ids);
		return true;
	}

	@Override
	public List<String> getTables(String id) throws DubboProviderException {
		return Jdbc.tables(findById(id));
	}

	@Override
	public List<DatabaseManager> findByCode(String typeCode) {
		return typeCode == null ? Collections.<DatabaseManager>emptyList() : findByMap(Collections.singletonMap("type", typeCode));
	}
}

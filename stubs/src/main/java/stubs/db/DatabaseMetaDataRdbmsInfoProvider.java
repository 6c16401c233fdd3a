/*
 * Provider stand-in (not the real provider program): the fields of metadata versions.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataRdbmsInfoProvider;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseMetaDataRdbmsInfoProvider extends DbMemoryProvider<DatabaseMetaDataRdbmsInfo> implements IDatabaseMetaDataRdbmsInfoProvider {

	public DatabaseMetaDataRdbmsInfoProvider() {
		super(DatabaseMetaDataRdbmsInfo.class);
	}

	@Override
	public List<DatabaseMetaDataRdbmsInfo> findByMetaDataVersionId(String versionId) {
		if (versionId == null) {
			return new ArrayList<DatabaseMetaDataRdbmsInfo>();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("metaDataVersionId", versionId);
		map.put("isNotDelete", "y");
		return findByMap(map);
	}
}

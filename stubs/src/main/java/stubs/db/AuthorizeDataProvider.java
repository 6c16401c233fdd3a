/*
 * Provider stand-in (not the real provider program): data authorisations of database users.
 * Deploying records the status only; no grant is made in the database. Records read carry the
 * table name of their metadata.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IAuthorizeDataProvider;
import com.weltedex.entity.db.AuthorizeData;
import com.weltedex.entity.db.DatabaseMetaData;

import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class AuthorizeDataProvider extends DbMemoryProvider<AuthorizeData> implements IAuthorizeDataProvider {

	public AuthorizeDataProvider() {
		super(AuthorizeData.class);
	}

	private static AuthorizeData withTable(AuthorizeData data) {
		if (data != null) {
			DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, data.getMetadataId());
			data.setTableName(metaData == null ? null : metaData.getTableName());
		}
		return data;
	}

	@Override
	public AuthorizeData findById(String id) {
		return withTable(super.findById(id));
	}

	@Override
	public List<AuthorizeData> findAll() {
		List<AuthorizeData> list = super.findAll();
		list.forEach(AuthorizeDataProvider::withTable);
		return list;
	}

	@Override
	public List<AuthorizeData> findByMap(Map<String, Object> map) {
		List<AuthorizeData> list = super.findByMap(map);
		list.forEach(AuthorizeDataProvider::withTable);
		return list;
	}

	/** A new authorisation starts unpublished. */
	@Override
	public String save(AuthorizeData data) {
		if (data.getStatus() == null) {
			data.setStatus("0");
		}
		data.setTableName(null);
		return super.save(data);
	}

	@Override
	public boolean deploy(String ids) {
		return setStatus(AuthorizeData.class, ids, "1");
	}

	@Override
	public boolean undeploy(String ids) {
		return setStatus(AuthorizeData.class, ids, "0");
	}

	/** Sets the status of each listed record; false when one of them does not exist. */
	static <T> boolean setStatus(Class<T> type, String ids, String status) {
		boolean all = true;
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			com.alibaba.fastjson.JSONObject change = new com.alibaba.fastjson.JSONObject();
			change.put("id", id.trim());
			change.put("status", status);
			all &= MemoryStore.update(change.toJavaObject(type));
		}
		return all;
	}
}

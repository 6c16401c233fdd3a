/*
 * Provider stand-in (not the real provider program): metadata types, a tree by parent id whose
 * top-level types hang under a database type code.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IDatabaseMetaDataTypeProvider;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataType;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryStore;

public class DatabaseMetaDataTypeProvider extends DbMemoryProvider<DatabaseMetaDataType> implements IDatabaseMetaDataTypeProvider {

	public DatabaseMetaDataTypeProvider() {
		super(DatabaseMetaDataType.class);
	}

	@Override
	public boolean checkName(DatabaseMetaDataType type) {
		String id = type.getId();
		return type.getName() != null && !MemoryStore.find(DatabaseMetaDataType.class,
				r -> type.getName().equals(r.getString("name")) && String.valueOf(type.getParentId()).equals(r.getString("parentId"))
						&& !r.getString("id").equals(id)).isEmpty();
	}

	@Override
	public boolean checkIsUse(String id) {
		return !findMetaDataTypeById(id).isEmpty();
	}

	/** The metadata of the type and its child types. */
	@SuppressWarnings("rawtypes")
	@Override
	public List findMetaDataTypeById(String typeId) {
		List<Object> users = new ArrayList<Object>();
		users.addAll(MemoryStore.find(DatabaseMetaData.class, r -> typeId.equals(r.getString("metaDataTypeId"))));
		users.addAll(MemoryStore.find(DatabaseMetaDataType.class, r -> typeId.equals(r.getString("parentId"))));
		return users;
	}

	@Override
	public DatabaseMetaDataType findByMetaId(String metadataId) {
		DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, metadataId);
		return metaData == null ? null : findById(metaData.getMetaDataTypeId());
	}
}

/*
 * Provider stand-in (not the real provider program): DG items. The data source of an item's source
 * or target side is its database or file source record with the table or file catalogue it names.
 */
package stubs.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dg.IDgItemProvider;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.dg.DgFileCatalog;
import com.weltedex.entity.dg.DgFileSource;
import com.weltedex.entity.dg.DgItem;
import com.weltedex.entity.dg.DgTable;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DgItemProvider extends MemoryProvider<DgItem> implements IDgItemProvider {

	public DgItemProvider() {
		super(DgItem.class);
	}

	/** True when another item of the same department has this name. */
	@Override
	public boolean checkName(DgItem item) {
		return item.getName() != null && !MemoryStore.find(type, r -> item.getName().equals(r.getString("name"))
				&& String.valueOf(item.getOrgId()).equals(String.valueOf(r.getString("orgId")))
				&& !r.getString("id").equals(item.getId())).isEmpty();
	}

	/** type "source" or "target": {dsTypeId, dataSource, table, fileCatalog} of that side. */
	@Override
	public Map<String, Object> getDataSourceByItemManageId(String itemId, String side) throws DubboProviderException {
		DgItem item = findById(itemId);
		if (item == null || !"source".equals(side) && !"target".equals(side)) {
			throw new DubboProviderException("unknown item " + itemId + " or side " + side);
		}
		boolean source = "source".equals(side);
		String dsTypeId = source ? item.getSourceDsTypeId() : item.getTargetDsTypeId();
		Object dataSource = MemoryStore.get(DgDbSource.class, dsTypeId);
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("dsTypeId", dsTypeId);
		map.put("dataSource", dataSource != null ? dataSource : MemoryStore.get(DgFileSource.class, dsTypeId));
		map.put("table", MemoryStore.get(DgTable.class, source ? item.getSourceTableId() : item.getTargetTableId()));
		map.put("fileCatalog", MemoryStore.get(DgFileCatalog.class, source ? item.getSourceFilecatalogId() : item.getTargetFilecatalogId()));
		return map;
	}
}

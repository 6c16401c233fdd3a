/*
 * Provider stand-in (not the real provider program): business object sources (subs): the columns
 * of a source table, read from the object's data source, and the object's main table.
 */
package stubs.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectSubProvider;
import com.weltedex.entity.dv.ColumnsAnalysis;
import com.weltedex.entity.dv.DvBusinessObjectSub;
import com.weltedex.entity.etl.EtlTableColumn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlJdbc;

public class DvBusinessObjectSubProvider extends MemoryProvider<DvBusinessObjectSub> implements IDvBusinessObjectSubProvider {

	public DvBusinessObjectSubProvider() {
		super(DvBusinessObjectSub.class);
	}

	@Override
	public List<ColumnsAnalysis> getColumns(String businessSubId) throws DubboProviderException {
		DvBusinessObjectSub sub = findById(businessSubId);
		if (sub == null) {
			throw new DubboProviderException("业务对象来源不存在：" + businessSubId);
		}
		String datasourceId = DataSources.businessObject(sub.getBusinessId()).getDatasourceId();
		try (Connection conn = DataSources.connect(datasourceId)) {
			List<ColumnsAnalysis> columns = new ArrayList<ColumnsAnalysis>();
			for (EtlTableColumn c : EtlJdbc.columns(conn, sub.getTableName())) {
				ColumnsAnalysis column = new ColumnsAnalysis();
				column.setColumnName(c.getField());
				column.setColumnType(c.getFieldAttribute());
				columns.add(column);
			}
			return columns;
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
	}

	/** The source of the object marked as its main table (isMain 1), or null. */
	@Override
	public DvBusinessObjectSub getSourceName(String businessId) {
		List<DvBusinessObjectSub> main = MemoryStore.find(type,
				r -> businessId != null && businessId.equals(r.getString("businessId")) && "1".equals(r.getString("isMain")));
		return main.isEmpty() ? null : main.get(0);
	}
}

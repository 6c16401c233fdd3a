/*
 * Provider stand-in (not the real provider program): the latest totals, worked out when asked: the
 * rows of every registered table (counted in the real tables) and the files of the file catalogue.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IPanelAggregationProvider;
import com.weltedex.entity.db.DatabaseTableDataCount;
import com.weltedex.entity.db.PanelAggregation;

public class PanelAggregationProvider implements IPanelAggregationProvider {

	@Override
	public PanelAggregation getLatest() {
		long records = 0L;
		for (DatabaseTableDataCount count : new DatabaseTableDataCountProvider().findAll()) {
			records += count.getRecords();
		}
		PanelAggregation aggregation = new PanelAggregation();
		aggregation.setTotalRecords(records);
		aggregation.setTotalFiles((long) DbMemoryProvider.records("com.weltedex.entity.db.FileCatalog",
				r -> !"true".equals(r.getString("isDir"))).size());
		return aggregation;
	}
}

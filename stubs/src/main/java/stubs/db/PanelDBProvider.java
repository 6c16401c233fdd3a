/*
 * Provider stand-in (not the real provider program): the database statistics. The real collector
 * records, per day, the number of tables of each data source; here each request records today's
 * figures (dated at the start of today) before the rows of the window [start, end) are read.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IPanelDBProvider;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.PanelDB;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class PanelDBProvider extends DbMemoryProvider<PanelDB> implements IPanelDBProvider {

	public PanelDBProvider() {
		super(PanelDB.class);
	}

	static Date today() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private synchronized void recordToday() {
		long today = today().getTime();
		for (DatabaseManager source : MemoryStore.find(DatabaseManager.class, r -> true)) {
			PanelDB row = new PanelDB();
			row.setStorageManagerName(source.getName());
			row.setSumNum(MemoryStore.find(DatabaseMetaData.class, r -> source.getId().equals(r.getString("storageManagerId"))).size());
			row.setCreateDate(new Date(today));
			List<PanelDB> stored = MemoryStore.find(PanelDB.class,
					r -> java.util.Objects.equals(source.getName(), r.getString("storageManagerName")) && r.getLongValue("createDate") == today);
			if (stored.isEmpty()) {
				MemoryStore.insert(row);
			} else {
				row.setId(stored.get(0).getId());
				MemoryStore.update(row);
			}
		}
	}

	@Override
	public List<PanelDB> findDaysData(Map<String, Object> query) {
		recordToday();
		long start = ((Date) query.get("start")).getTime();
		long end = ((Date) query.get("end")).getTime();
		return MemoryStore.find(PanelDB.class, r -> r.getLongValue("createDate") >= start && r.getLongValue("createDate") < end);
	}
}

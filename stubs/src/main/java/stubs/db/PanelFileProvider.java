/*
 * Provider stand-in (not the real provider program): the file storage statistics recorded in the
 * store, read by the window [start, end).
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IPanelFileProvider;
import com.weltedex.entity.db.PanelFile;

import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class PanelFileProvider extends DbMemoryProvider<PanelFile> implements IPanelFileProvider {

	public PanelFileProvider() {
		super(PanelFile.class);
	}

	@Override
	public List<PanelFile> findDaysData(Map<String, Object> query) {
		long start = ((Date) query.get("start")).getTime();
		long end = ((Date) query.get("end")).getTime();
		return MemoryStore.find(PanelFile.class, r -> r.getLongValue("createDate") >= start && r.getLongValue("createDate") < end);
	}
}

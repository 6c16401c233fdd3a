/*
 * Provider stand-in (not the real provider program): the file storage statistics. The real
 * collector records, per day, the size and use of each storage; here each request records today's
 * figures (dated at the start of today) for the storages of local file systems, read for real (the
 * size of the disk and the bytes of the files below the directory), before the rows of the window
 * [start, end) are read. GlusterFS volumes and the cloud file system are not served.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IPanelFileProvider;
import com.weltedex.entity.db.PanelFile;
import com.weltedex.entity.db.FileSystemStorage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import stubs.MemoryStore;

public class PanelFileProvider extends DbMemoryProvider<PanelFile> implements IPanelFileProvider {

	public PanelFileProvider() {
		super(PanelFile.class);
	}

	@Override
	public List<PanelFile> findDaysData(Map<String, Object> query) {
		recordToday();
		long start = ((Date) query.get("start")).getTime();
		long end = ((Date) query.get("end")).getTime();
		return MemoryStore.find(PanelFile.class, r -> r.getLongValue("createDate") >= start && r.getLongValue("createDate") < end);
	}

	private synchronized void recordToday() {
		long today = PanelDBProvider.today().getTime();
		for (FileSystemStorage storage : MemoryStore.find(FileSystemStorage.class, r -> true)) {
			PanelFile row = new PanelFile();
			try {
				Path root = LocalFiles.storageRoot(storage.getId());
				row.setTotalAmount(Files.getFileStore(root).getTotalSpace());
				try (Stream<Path> s = Files.walk(root)) {
					row.setUsageAmount(s.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum());
				}
			} catch (DubboProviderException | IOException e) {
				continue;
			}
			row.setStorageManagerName(storage.getName());
			row.setCreateDate(new Date(today));
			List<PanelFile> stored = MemoryStore.find(PanelFile.class,
					r -> Objects.equals(storage.getName(), r.getString("storageManagerName")) && r.getLongValue("createDate") == today);
			if (stored.isEmpty()) {
				MemoryStore.insert(row);
			} else {
				row.setId(stored.get(0).getId());
				MemoryStore.update(row);
			}
		}
	}

	@Override
	public List<PanelFile> findGfsVolDaysData(Map<String, Object> query) throws DubboProviderException {
		throw new DubboProviderException("GlusterFS volumes are not served");
	}

	@Override
	public Map<String, Object> countCloudFile() throws DubboProviderException {
		throw new DubboProviderException("the cloud file system is not served");
	}
}

/*
 * Provider stand-in (not the real provider program): file exports. An export copies, for real, the
 * files below a path of its storage into a directory of this machine (local file systems only); the
 * record's status is "1" while it runs, and each run is logged. An export is not deleted while it runs.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IFileExportProvider;
import com.weltedex.entity.db.FileExport;
import com.weltedex.entity.db.FileExportLog;

import java.nio.file.Paths;
import java.util.Date;

import stubs.MemoryStore;

public class FileExportProvider extends DbMemoryProvider<FileExport> implements IFileExportProvider {

	public FileExportProvider() {
		super(FileExport.class);
	}

	/** A new export is not running. */
	@Override
	public String save(FileExport fileExport) {
		if (fileExport.getStatus() == null) {
			fileExport.setStatus("0");
		}
		return super.save(fileExport);
	}

	@Override
	public void exportData(String id, String type, int threadNum) throws DubboProviderException {
		FileExport fileExport = findById(id);
		if (fileExport == null) {
			throw new DubboProviderException("no file export " + id);
		}
		if (fileExport.getExportPath() == null) {
			throw new DubboProviderException("the file export has no export path");
		}
		FileExportLog log = new FileExportLog();
		log.setExportId(id);
		log.setType(type);
		log.setCreateDate(new Date());
		AuthorizeDataProvider.setStatus(FileExport.class, id, "1");
		try {
			int count = LocalFiles.copy(LocalFiles.at(LocalFiles.storageRoot(fileExport.getStorageId()), fileExport.getPath()),
					Paths.get(fileExport.getExportPath()).toAbsolutePath());
			log.setMessage("exported " + count + " files");
		} catch (DubboProviderException e) {
			log.setMessage("export failed: " + e.getMessage());
			throw e;
		} finally {
			AuthorizeDataProvider.setStatus(FileExport.class, id, "0");
			MemoryStore.insert(log);
		}
	}

	@Override
	public boolean checkName(String id, String name) {
		return taken("name", name, id);
	}

	/** False, and nothing deleted, while one of the exports runs. */
	@Override
	public boolean deleteByIds(String ids) {
		return !running(ids) && super.deleteByIds(ids);
	}
}

/*
 * Provider stand-in (not the real provider program): file imports. An import copies, for real, the
 * files below a directory of this machine into its storage (local file systems only); the record's
 * status is "1" while it runs, and each run is logged. An import is not deleted while it runs.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IFileImportProvider;
import com.weltedex.entity.db.FileImport;
import com.weltedex.entity.db.FileImportLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.stream.Stream;

import stubs.MemoryStore;

public class FileImportProvider extends DbMemoryProvider<FileImport> implements IFileImportProvider {

	public FileImportProvider() {
		super(FileImport.class);
	}

	/** "exists" when another import has the name; a new import is not running. */
	@Override
	public String save(FileImport fileImport) {
		if (taken("name", fileImport.getName(), fileImport.getId())) {
			return "exists";
		}
		if (fileImport.getStatus() == null) {
			fileImport.setStatus("0");
		}
		return super.save(fileImport);
	}

	@Override
	public void importData(String id, String type, int threadNum) throws DubboProviderException {
		FileImport fileImport = findById(id);
		if (fileImport == null) {
			throw new DubboProviderException("no file import " + id);
		}
		if (fileImport.getPath() == null) {
			throw new DubboProviderException("the file import has no path");
		}
		FileImportLog log = new FileImportLog();
		log.setImportId(id);
		log.setType(type);
		log.setCreateDate(new Date());
		AuthorizeDataProvider.setStatus(FileImport.class, id, "1");
		try {
			int count = LocalFiles.copy(Paths.get(fileImport.getPath()).toAbsolutePath(), LocalFiles.storageRoot(fileImport.getStorageId()));
			log.setMessage("imported " + count + " files");
		} catch (DubboProviderException e) {
			log.setMessage("import failed: " + e.getMessage());
			throw e;
		} finally {
			AuthorizeDataProvider.setStatus(FileImport.class, id, "0");
			MemoryStore.insert(log);
		}
	}

	@Override
	public boolean checkName(String id, String name) {
		return taken("name", name, id);
	}

	/** True when the path is a directory of this machine with no directory below it. */
	@Override
	public boolean checkdirLast(String path) throws DubboProviderException {
		if (path == null || path.trim().isEmpty() || !Files.isDirectory(Paths.get(path.trim()))) {
			return false;
		}
		try (Stream<Path> s = Files.list(Paths.get(path.trim()))) {
			return s.noneMatch(Files::isDirectory);
		} catch (IOException e) {
			throw new DubboProviderException("cannot list " + path + ": " + e.getMessage());
		}
	}

	/** False, and nothing deleted, while one of the imports runs. */
	@Override
	public boolean deleteByIds(String ids) {
		return !running(ids) && super.deleteByIds(ids);
	}
}

/*
 * Provider stand-in (not the real provider program): ETL file catalogues. Each path is kept as a row
 * of its file source (isDir "1" for a directory, "0" for a file; a path entry's isfile 1 marks a
 * file). The files under a created directory are read for real from local directories.
 */
package stubs.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.etl.IEtlFileCatalogProvider;
import com.weltedex.entity.etl.EtlFileCatalog;
import com.weltedex.entity.etl.EtlFileSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class EtlFileCatalogProvider extends MemoryProvider<EtlFileCatalog> implements IEtlFileCatalogProvider {

	public EtlFileCatalogProvider() {
		super(EtlFileCatalog.class);
	}

	@Override
	public String saveBatchPaths(EtlFileCatalog fileCatalog) {
		EtlFileSource source = MemoryStore.get(EtlFileSource.class, fileCatalog.getFileSourceId());
		List<Map<String, Object>> paths = fileCatalog.getFilePaths();
		if (source == null || paths == null || paths.isEmpty()) {
			return "false";
		}
		List<String> ids = new ArrayList<String>();
		for (Map<String, Object> entry : paths) {
			if (entry.get("path") == null) {
				return "false";
			}
		}
		for (Map<String, Object> entry : paths) {
			ids.add(store(source.getId(), String.valueOf(entry.get("path")), "1".equals(String.valueOf(entry.get("isfile"))) ? "0" : "1"));
		}
		return String.join(",", ids);
	}

	@Override
	public boolean createDirs(EtlFileCatalog fileCatalog) throws DubboProviderException {
		EtlFileSource source = MemoryStore.get(EtlFileSource.class, fileCatalog.getFileSourceId());
		List<Map<String, Object>> dirs = fileCatalog.getDir();
		if (source == null || dirs == null || dirs.isEmpty()) {
			return false;
		}
		Path root = EtlLocalFiles.root(source.getSourceType(), source.getFileDir());
		List<Path> found = new ArrayList<Path>();
		for (Map<String, Object> entry : dirs) {
			Path dir = EtlLocalFiles.inside(root, String.valueOf(entry.get("path")));
			if (!Files.isDirectory(dir)) {
				return false;
			}
			found.add(dir);
		}
		for (Path dir : found) {
			store(source.getId(), dir.toString(), "1");
			for (Path file : EtlLocalFiles.list(dir, false)) {
				if (Files.isRegularFile(file)) {
					store(source.getId(), file.toString(), "0");
				}
			}
		}
		return true;
	}

	/** Keeps one row per source and path; returns its id. */
	private String store(String fileSourceId, String path, String isDir) {
		for (EtlFileCatalog row : MemoryStore.find(type, r -> fileSourceId.equals(r.getString("fileSourceId")) && path.equals(r.getString("path")))) {
			return row.getId();
		}
		EtlFileCatalog row = new EtlFileCatalog();
		row.setFileSourceId(fileSourceId);
		row.setPath(path);
		row.setIsDir(isDir);
		return MemoryStore.insert(row);
	}
}

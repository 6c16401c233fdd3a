/*
 * Provider stand-in (not the real provider program): DG file catalogues. Each path is kept as a row
 * of its file source (isDir "1" for a directory, "0" for a file; a path entry's isfile 1 marks a
 * file). The files under a created directory are read for real from local directories.
 */
package stubs.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dg.IDgFileCatalogProvider;
import com.weltedex.entity.dg.DgFileCatalog;
import com.weltedex.entity.dg.DgFileSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlLocalFiles;

public class DgFileCatalogProvider extends MemoryProvider<DgFileCatalog> implements IDgFileCatalogProvider {

	public DgFileCatalogProvider() {
		super(DgFileCatalog.class);
	}

	@Override
	public String saveBatchPaths(DgFileCatalog fileCatalog) {
		DgFileSource source = MemoryStore.get(DgFileSource.class, fileCatalog.getFileSourceId());
		List<Map<String, Object>> paths = fileCatalog.getFilePaths();
		if (source == null || paths == null || paths.isEmpty() || paths.stream().anyMatch(p -> p.get("path") == null)) {
			return "false";
		}
		List<String> ids = new ArrayList<String>();
		for (Map<String, Object> entry : paths) {
			ids.add(store(source.getId(), String.valueOf(entry.get("path")), "1".equals(String.valueOf(entry.get("isfile"))) ? "0" : "1"));
		}
		return String.join(",", ids);
	}

	@Override
	public boolean createDirs(DgFileCatalog fileCatalog) throws DubboProviderException {
		DgFileSource source = MemoryStore.get(DgFileSource.class, fileCatalog.getFileSourceId());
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
		DgFileCatalog row = MemoryStore.find(type, r -> fileSourceId.equals(r.getString("fileSourceId")) && path.equals(r.getString("path")))
				.stream().findFirst().orElse(null);
		if (row != null) {
			return row.getId();
		}
		row = new DgFileCatalog();
		row.setFileSourceId(fileSourceId);
		row.setPath(path);
		row.setIsDir(isDir);
		return MemoryStore.insert(row);
	}
}

/*
 * Provider stand-in (not the real provider program): the file catalogues of the ETL, DG and database
 * modules (the entity classes given; the records are read as the ETL ones, which have the same field
 * names). Each path is kept as a row of its file source (isDir "1" for a directory, "0" for a file; a
 * path entry's isfile 1 marks a file). The files under a created directory are read for real from
 * local directories.
 */
package stubs.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.etl.EtlFileCatalog;
import com.weltedex.entity.etl.EtlFileSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class FileCatalogs<T> extends MemoryProvider<T> {

	private final Class<?> sourceType;

	public FileCatalogs(Class<T> type, Class<?> sourceType) {
		super(type);
		this.sourceType = sourceType;
	}

	public String saveBatchPaths(T catalog) {
		EtlFileCatalog fileCatalog = MemoryStore.as(catalog, EtlFileCatalog.class);
		EtlFileSource source = MemoryStore.as(MemoryStore.get(sourceType, fileCatalog.getFileSourceId()), EtlFileSource.class);
		List<Map<String, Object>> paths = fileCatalog.getFilePaths();
		if (source == null || paths == null || paths.isEmpty() || paths.stream().anyMatch(e -> e.get("path") == null)) {
			return "false";
		}
		List<String> ids = new ArrayList<String>();
		for (Map<String, Object> entry : paths) {
			ids.add(store(source.getId(), String.valueOf(entry.get("path")), "1".equals(String.valueOf(entry.get("isfile"))) ? "0" : "1"));
		}
		return String.join(",", ids);
	}

	/** Records each directory of dir with the files directly under it; false when one is not a directory of the source. */
	public boolean createDirs(T catalog) throws DubboProviderException {
		EtlFileCatalog fileCatalog = MemoryStore.as(catalog, EtlFileCatalog.class);
		EtlFileSource source = MemoryStore.as(MemoryStore.get(sourceType, fileCatalog.getFileSourceId()), EtlFileSource.class);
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
		for (Object row : MemoryStore.find(type, r -> fileSourceId.equals(r.getString("fileSourceId")) && path.equals(r.getString("path")))) {
			return MemoryStore.as(row, EtlFileCatalog.class).getId();
		}
		EtlFileCatalog row = new EtlFileCatalog();
		row.setFileSourceId(fileSourceId);
		row.setPath(path);
		row.setIsDir(isDir);
		return MemoryStore.insert(MemoryStore.as(row, type));
	}
}

/*
 * Provider stand-in (not the real provider program): the catalogue of the database module's file
 * sources. Each path is kept as a row of its file source (isDir "1" for a directory, "0" for a file;
 * a path entry's isfile 1 marks a file). Directories, file pages and deletions are done for real on
 * local directories; other kinds of file system are refused.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.dubbo.interprovider.db.IFileCatalogProvider;
import com.weltedex.entity.db.FileCatalog;
import com.weltedex.entity.db.FileSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlLocalFiles;

public class FileCatalogProvider extends MemoryProvider<FileCatalog> implements IFileCatalogProvider {

	public FileCatalogProvider() {
		super(FileCatalog.class);
	}

	@Override
	public String saveBatchPaths(FileCatalog fileCatalog) {
		FileSource source = MemoryStore.get(FileSource.class, fileCatalog.getFileSourceId());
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
	@Override
	public boolean createDirs(FileCatalog fileCatalog) throws DubboProviderException {
		FileSource source = MemoryStore.get(FileSource.class, fileCatalog.getFileSourceId());
		List<Map<String, Object>> dirs = fileCatalog.getDir();
		if (source == null || dirs == null || dirs.isEmpty()) {
			return false;
		}
		Path root = LocalFiles.sourceRoot(source);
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

	@Override
	public List<FileCatalog> findByFileSourceId(String fileSourceId) {
		return findByMap(Collections.singletonMap("fileSourceId", fileSourceId));
	}

	@Override
	public Page findFileByPage(String id, String path, String fileName, Page page) throws DubboProviderException {
		Path root = LocalFiles.sourceRoot(MemoryStore.get(FileSource.class, id));
		return LocalFiles.page(LocalFiles.at(root, path), fileName, page);
	}

	/** Deletes the listed files (paths, or names in filePath) of the source and their catalogue rows. */
	@Override
	public boolean deleteFile(String storageId, String fileIds, String filePath) throws DubboProviderException {
		FileSource source = MemoryStore.get(FileSource.class, storageId);
		Path dir = LocalFiles.at(LocalFiles.sourceRoot(source), filePath);
		List<String> paths = new ArrayList<String>();
		for (String fileId : fileIds == null ? new String[0] : fileIds.split(",")) {
			if (!fileId.trim().isEmpty()) {
				paths.add(EtlLocalFiles.inside(dir, fileId.trim()).toString());
			}
		}
		if (!LocalFiles.deleteFiles(dir, fileIds)) {
			return false;
		}
		for (FileCatalog row : MemoryStore.find(type, r -> source.getId().equals(r.getString("fileSourceId")) && paths.contains(r.getString("path")))) {
			deleteById(row.getId());
		}
		return true;
	}

	/** Keeps one row per source and path; returns its id. */
	private String store(String fileSourceId, String path, String isDir) {
		for (FileCatalog row : MemoryStore.find(type, r -> fileSourceId.equals(r.getString("fileSourceId")) && path.equals(r.getString("path")))) {
			return row.getId();
		}
		FileCatalog row = new FileCatalog();
		row.setFileSourceId(fileSourceId);
		row.setPath(path);
		row.setIsDir(isDir);
		return MemoryStore.insert(row);
	}
}

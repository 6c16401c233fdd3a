/*
 * Provider stand-in (not the real provider program): the catalogue of the database module's file
 * sources. Each path is kept as a row of its file source, as in the ETL ones (see
 * stubs.etl.FileCatalogs). Directories, file pages and deletions are done for real on local
 * directories; other kinds of file system are refused.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.dubbo.interprovider.db.IFileCatalogProvider;
import com.weltedex.entity.db.FileCatalog;
import com.weltedex.entity.db.FileSource;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MemoryStore;
import stubs.etl.EtlLocalFiles;
import stubs.etl.FileCatalogs;

public class FileCatalogProvider extends FileCatalogs<FileCatalog> implements IFileCatalogProvider {

	public FileCatalogProvider() {
		super(FileCatalog.class, FileSource.class);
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

	/**
	 * Deletes the listed files (paths, or names in filePath) of the source and their catalogue rows,
	 * whose paths are absolute or relative to the source's directory.
	 */
	@Override
	public boolean deleteFile(String storageId, String fileIds, String filePath) throws DubboProviderException {
		FileSource source = MemoryStore.get(FileSource.class, storageId);
		Path root = LocalFiles.sourceRoot(source);
		Path dir = LocalFiles.at(root, filePath);
		List<Path> paths = new ArrayList<Path>();
		for (String fileId : fileIds == null ? new String[0] : fileIds.split(",")) {
			if (!fileId.trim().isEmpty()) {
				paths.add(EtlLocalFiles.inside(dir, fileId.trim()));
			}
		}
		if (!LocalFiles.deleteFiles(dir, fileIds)) {
			return false;
		}
		for (FileCatalog row : MemoryStore.find(type, r -> source.getId().equals(r.getString("fileSourceId"))
				&& r.getString("path") != null && paths.contains(root.resolve(r.getString("path")).normalize()))) {
			deleteById(row.getId());
		}
		return true;
	}
}

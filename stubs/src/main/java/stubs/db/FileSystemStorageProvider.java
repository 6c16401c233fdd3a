/*
 * Provider stand-in (not the real provider program): file system storages and the browsing of
 * their directories, done for real on local file systems (see LocalFiles); other kinds are refused.
 */
package stubs.db;

import com.tscloud.sdk.cloudfs.CloudFile;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.dubbo.interprovider.db.IFileSystemStorageProvider;
import com.weltedex.entity.db.FileSystemStorage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class FileSystemStorageProvider extends DbMemoryProvider<FileSystemStorage> implements IFileSystemStorageProvider {

	public FileSystemStorageProvider() {
		super(FileSystemStorage.class);
	}

	/** "exists" when another storage has the name. */
	@Override
	public String save(FileSystemStorage storage) {
		return taken("name", storage.getName(), storage.getId()) ? "exists" : super.save(storage);
	}

	@Override
	public boolean checkName(String id, String name) {
		return taken("name", name, id);
	}

	@Override
	public List<FileInfo> findDirList(String id, String path) throws DubboProviderException {
		Path root = LocalFiles.storageRoot(id);
		return LocalFiles.infos(LocalFiles.children(LocalFiles.at(root, path)));
	}

	@Override
	public List<CloudFile> findDir(String id, String path) throws DubboProviderException {
		Path root = LocalFiles.storageRoot(id);
		List<CloudFile> dirs = new ArrayList<CloudFile>();
		for (Path p : LocalFiles.children(LocalFiles.at(root, path))) {
			if (Files.isDirectory(p)) {
				dirs.add(new CloudFile(p.getFileName().toString(), p.toString()));
			}
		}
		return dirs;
	}

	@Override
	public Page findFileListByPage(String id, String path, Page page) throws DubboProviderException {
		return LocalFiles.page(LocalFiles.at(LocalFiles.storageRoot(id), path), null, page);
	}

	@Override
	public Page findFileListByPage(String id, String path, String fileName, Page page) throws DubboProviderException {
		return LocalFiles.page(LocalFiles.at(LocalFiles.storageRoot(id), path), fileName, page);
	}

	@Override
	public boolean deleteFileBrowerByIds(String storageId, String fileIds) throws DubboProviderException {
		return LocalFiles.deleteFiles(LocalFiles.storageRoot(storageId), fileIds);
	}

	@Override
	public boolean delFileByDir(String id, String path) throws DubboProviderException {
		return LocalFiles.deleteDir(LocalFiles.storageRoot(id), path);
	}
}

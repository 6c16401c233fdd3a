/*
 * Provider stand-in (not the real provider program): file system configs. A config of the local
 * kind is a directory of this machine; the connection test of other kinds is refused. A config
 * is not deleted while a storage belongs to it.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IFileSystemConfigProvider;
import com.weltedex.entity.db.FileSystemConfig;
import com.weltedex.entity.db.FileSystemStorage;

import java.nio.file.Files;

import stubs.MemoryStore;

public class FileSystemConfigProvider extends DbMemoryProvider<FileSystemConfig> implements IFileSystemConfigProvider {

	public FileSystemConfigProvider() {
		super(FileSystemConfig.class);
	}

	/** "exists" when another config has the name. */
	@Override
	public String save(FileSystemConfig config) {
		return taken("name", config.getName(), config.getId()) ? "exists" : super.save(config);
	}

	@Override
	public boolean checkConn(String id) throws DubboProviderException {
		return Files.isDirectory(LocalFiles.configRoot(id));
	}

	@Override
	public boolean checkName(String id, String name) {
		return taken("name", name, id);
	}

	/** False, and nothing deleted, while a storage belongs to one of the configs. */
	@Override
	public boolean deleteByIds(String ids) {
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			String configId = id.trim();
			if (!MemoryStore.find(FileSystemStorage.class, r -> configId.equals(r.getString("fileSystemConfigId"))).isEmpty()) {
				return false;
			}
		}
		return super.deleteByIds(ids);
	}
}

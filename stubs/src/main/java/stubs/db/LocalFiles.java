/*
 * Provider stand-in (not the real provider program): file work for the database module's file
 * systems, storages and file sources. A file system of the local kind ("00000105") is a directory
 * of this machine and is worked on for real; every other kind (the cloud file system, HDFS, FTP,
 * SMB, SSH) is refused. Paths may be given inside the root, absolute or relative to it.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.FileInfo;
import com.weltedex.entity.db.FileSource;
import com.weltedex.entity.db.FileSystemConfig;
import com.weltedex.entity.db.FileSystemStorage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.MemoryStore;
import stubs.etl.EtlLocalFiles;

public final class LocalFiles {

	private LocalFiles() {
	}

	/** The directory of a file system config; refused unless it is of the local kind. */
	public static Path configRoot(String configId) throws DubboProviderException {
		FileSystemConfig config = MemoryStore.get(FileSystemConfig.class, configId);
		if (config == null) {
			throw new DubboProviderException("no file system config " + configId);
		}
		return EtlLocalFiles.root(config.getFileType(), config.getInstallPath());
	}

	/** The directory of a storage: that of its file system config. */
	public static Path storageRoot(String storageId) throws DubboProviderException {
		FileSystemStorage storage = MemoryStore.get(FileSystemStorage.class, storageId);
		if (storage == null) {
			throw new DubboProviderException("no file system storage " + storageId);
		}
		return configRoot(storage.getFileSystemConfigId());
	}

	public static Path sourceRoot(FileSource source) throws DubboProviderException {
		if (source == null) {
			throw new DubboProviderException("no such file source");
		}
		return EtlLocalFiles.root(source.getSourceType(), source.getFileDir());
	}

	/** The path inside the root; the root itself when the path is blank. */
	public static Path at(Path root, String path) throws DubboProviderException {
		return path == null || path.trim().isEmpty() ? root : EtlLocalFiles.inside(root, path.trim());
	}

	/** The entries directly under the directory, directories first, each sorted by name. */
	public static List<Path> children(Path dir) throws DubboProviderException {
		if (!Files.isDirectory(dir)) {
			throw new DubboProviderException("no directory " + dir);
		}
		List<Path> list = EtlLocalFiles.list(dir, false);
		list.sort(Comparator.comparing((Path p) -> !Files.isDirectory(p)).thenComparing(Path::toString));
		return list;
	}

	public static FileInfo info(Path p) {
		FileInfo info = new FileInfo();
		boolean dir = Files.isDirectory(p);
		info.setId(p.toString());
		info.setPath(p.toString());
		info.setFilePath(p.toString());
		info.setFileName(p.getFileName().toString());
		info.setName(p.getFileName().toString());
		info.setParentId(p.getParent() == null ? null : p.getParent().toString());
		info.setDir(dir);
		info.setIsParent(dir);
		info.setChecked("false");
		info.setChkDisabled("false");
		return info;
	}

	public static List<FileInfo> infos(List<Path> paths) {
		return paths.stream().map(LocalFiles::info).collect(Collectors.toList());
	}

	/** The files directly under the directory whose name holds fileName (any when blank), one page of them. */
	public static Page page(Path dir, String fileName, Page page) throws DubboProviderException {
		List<FileInfo> files = new ArrayList<FileInfo>();
		for (Path p : children(dir)) {
			if (Files.isRegularFile(p) && (fileName == null || p.getFileName().toString().contains(fileName))) {
				files.add(info(p));
			}
		}
		int from = Math.min(Math.max(page.getStartRowNum(), 0), files.size());
		int to = page.getPageSize() > 0 ? Math.min(from + page.getPageSize(), files.size()) : files.size();
		page.setTotal(files.size());
		page.setRows(new ArrayList<FileInfo>(files.subList(from, to)));
		return page;
	}

	/** Deletes the listed files (comma-separated paths); false, and nothing deleted, when one of them is not a file. */
	public static boolean deleteFiles(Path dir, String fileIds) throws DubboProviderException {
		List<Path> files = new ArrayList<Path>();
		for (String id : fileIds == null ? new String[0] : fileIds.split(",")) {
			if (!id.trim().isEmpty()) {
				Path p = EtlLocalFiles.inside(dir, id.trim());
				if (!Files.isRegularFile(p)) {
					return false;
				}
				files.add(p);
			}
		}
		for (Path p : files) {
			try {
				Files.delete(p);
			} catch (IOException e) {
				throw new DubboProviderException("cannot delete " + p + ": " + e.getMessage());
			}
		}
		return !files.isEmpty();
	}

	/** Deletes a directory below the root with all it holds; false when there is no such directory. */
	public static boolean deleteDir(Path root, String path) throws DubboProviderException {
		Path dir = at(root, path);
		if (dir.equals(root) || !Files.isDirectory(dir)) {
			return false;
		}
		try (Stream<Path> s = Files.walk(dir)) {
			for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
				Files.delete(p);
			}
		} catch (IOException e) {
			throw new DubboProviderException("cannot delete " + dir + ": " + e.getMessage());
		}
		return true;
	}

	/** Copies the files below from into to, keeping their relative paths; answers how many were copied. */
	public static int copy(Path from, Path to) throws DubboProviderException {
		if (!Files.isDirectory(from)) {
			throw new DubboProviderException("no directory " + from);
		}
		int count = 0;
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
				Path target = to.resolve(from.relativize(p).toString());
				Files.createDirectories(target.getParent());
				Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				count++;
			}
		} catch (IOException e) {
			throw new DubboProviderException("cannot copy " + from + " to " + to + ": " + e.getMessage());
		}
		return count;
	}
}

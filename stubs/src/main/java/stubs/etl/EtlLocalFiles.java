/*
 * Provider stand-in (not the real provider program): file work on ETL file sources. Local
 * directories (type "00000105") are real; every other kind of file system (big file, HDFS, FTP,
 * SMB, SSH) is refused.
 */
package stubs.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class EtlLocalFiles {

	public static final String LOCAL = "00000105";

	private EtlLocalFiles() {
	}

	/** The source's directory; refused unless the source is a local directory. */
	public static Path root(String sourceType, String fileDir) throws DubboProviderException {
		if (!LOCAL.equals(sourceType)) {
			throw new DubboProviderException("file source type " + sourceType + " is not served, only local directories");
		}
		if (fileDir == null || fileDir.trim().isEmpty()) {
			throw new DubboProviderException("the file source has no directory");
		}
		return Paths.get(fileDir).toAbsolutePath().normalize();
	}

	/** The path, which must lie inside the root. */
	public static Path inside(Path root, String path) throws DubboProviderException {
		Path p = root.resolve(path).toAbsolutePath().normalize();
		if (!p.startsWith(root)) {
			throw new DubboProviderException("path " + path + " is outside the file source");
		}
		return p;
	}

	/** The entries directly under the directory, or (deep) every entry below it, sorted. */
	public static List<Path> list(Path dir, boolean deep) throws DubboProviderException {
		try (Stream<Path> s = deep ? Files.walk(dir).skip(1) : Files.list(dir)) {
			return s.sorted().collect(Collectors.toList());
		} catch (IOException e) {
			throw new DubboProviderException("cannot list " + dir + ": " + e.getMessage());
		}
	}
}

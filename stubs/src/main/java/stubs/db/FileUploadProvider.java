/*
 * Provider stand-in (not the real provider program): uploaded files, kept under the directory the
 * system property stub.upload.dir names (by default stub-uploads in the temporary directory).
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IFileUploadProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

public class FileUploadProvider implements IFileUploadProvider {

	private static Path dir() throws IOException {
		return Files.createDirectories(Paths.get(System.getProperty("stub.upload.dir",
				Paths.get(System.getProperty("java.io.tmpdir"), "stub-uploads").toString())));
	}

	/** Stores the content under a new name and answers that name. */
	@Override
	public String upload(InputStream in) {
		String name = UUID.randomUUID().toString().replace("-", "");
		try (InputStream content = in) {
			Files.write(dir().resolve(name), content.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException("cannot store the upload: " + e.getMessage(), e);
		}
		return name;
	}

	@Override
	public InputStream download(String fileName) {
		try {
			Path file = fileName == null ? null : dir().resolve(fileName).normalize();
			if (file == null || !file.getParent().equals(dir()) || !Files.isRegularFile(file)) {
				throw new IllegalArgumentException("no uploaded file " + fileName);
			}
			return new ByteArrayInputStream(Files.readAllBytes(file));
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read the upload " + fileName + ": " + e.getMessage(), e);
		}
	}
}

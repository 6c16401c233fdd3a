/*
 * Provider stand-in (not the real provider program): data exports; the download of a file of a
 * file source is read for real from local directories (other kinds are refused).
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IDataExportProvider;
import com.weltedex.entity.db.DataExport;
import com.weltedex.entity.db.FileSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class DataExportProvider extends DbMemoryProvider<DataExport> implements IDataExportProvider {

	public DataExportProvider() {
		super(DataExport.class);
	}

	/** The content of the file filePath (or fileId when filePath is blank) of the source. */
	@Override
	public InputStream download(FileSource fileSource, String filePath, String fileId) throws DubboProviderException {
		Path file = LocalFiles.at(LocalFiles.sourceRoot(fileSource), filePath == null || filePath.trim().isEmpty() ? fileId : filePath);
		if (!Files.isRegularFile(file)) {
			throw new DubboProviderException("no file " + file);
		}
		try {
			return new ByteArrayInputStream(Files.readAllBytes(file));
		} catch (IOException e) {
			throw new DubboProviderException("cannot read " + file + ": " + e.getMessage());
		}
	}
}

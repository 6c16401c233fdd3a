/*
 * Provider stand-in (not the real provider program): data exports. Exports are CSV (first line the
 * column names) of the real table's rows, read over JDBC; an export with export fields
 * (DataExportMetadata) takes only those columns. Table previews page through the real rows.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.dubbo.interprovider.db.IDataExportProvider;
import com.weltedex.entity.db.DataExport;
import com.weltedex.entity.db.DataExportMetadata;
import com.weltedex.entity.db.FileSource;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.DatabaseMetaDataVersion;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class DataExportProvider extends DbMemoryProvider<DataExport> implements IDataExportProvider {

	public DataExportProvider() {
		super(DataExport.class);
	}

	@Override
	public boolean checkName(DataExport dataExport) {
		return taken("name", dataExport.getName(), dataExport.getId());
	}

	private static DatabaseMetaData metaData(String id) throws DubboProviderException {
		DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, id);
		if (metaData == null) {
			throw new DubboProviderException("the table " + id + " does not exist");
		}
		return metaData;
	}

	private static DatabaseManager source(DatabaseMetaData metaData) {
		return MemoryStore.get(DatabaseManager.class, metaData.getStorageManagerId());
	}

	private static InputStream csv(DatabaseManager source, String table, List<String> columns) throws DubboProviderException {
		List<String> header = columns == null ? Tables.columns(source, table) : columns;
		StringBuilder out = new StringBuilder();
		Csv.line(out, header);
		for (Map<String, Object> row : Tables.rows(source, table, header, null, null, 0, 0)) {
			Csv.line(out, row.values());
		}
		return new java.io.ByteArrayInputStream(out.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public InputStream exportDataById(String id) throws DubboProviderException {
		DataExport export = findById(id);
		if (export == null) {
			return null;
		}
		DatabaseMetaData metaData = metaData(export.getMetadataId());
		DatabaseManager source = source(metaData);
		List<String> columns = new ArrayList<String>();
		for (DataExportMetadata field : MemoryStore.find(DataExportMetadata.class, r -> id.equals(r.getString("exportId")))) {
			String column = Tables.column(source, metaData.getTableName(), field.getFieldName());
			if (column == null) {
				throw new DubboProviderException("the table " + metaData.getTableName() + " has no column " + field.getFieldName());
			}
			columns.add(column);
		}
		return csv(source, metaData.getTableName(), columns.isEmpty() ? null : columns);
	}

	@Override
	public InputStream exportDataByTableName(String tableName, String storageId) throws DubboProviderException {
		return csv(MemoryStore.get(DatabaseManager.class, storageId), tableName, null);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List findMetaDataRdbmsInfo(String versionId) {
		return MemoryStore.find(DatabaseMetaDataRdbmsInfo.class,
				r -> String.valueOf(versionId).equals(r.getString("metaDataVersionId")) && "y".equals(r.getString("isNotDelete")));
	}

	@Override
	public Page getDataListWithoutQuery(String versionId, Page page) throws DubboProviderException {
		return getDataList(versionId, null, null, page);
	}

	@Override
	public Page getDataList(String versionId, String fieldId, String fieldValue, Page page) throws DubboProviderException {
		DatabaseMetaDataVersion version = MemoryStore.get(DatabaseMetaDataVersion.class, versionId);
		if (version == null) {
			throw new DubboProviderException("the version " + versionId + " does not exist");
		}
		DatabaseMetaData metaData = metaData(version.getMetadataId());
		DatabaseManager source = source(metaData);
		String column = null;
		if (fieldId != null && fieldValue != null) {
			DatabaseMetaDataRdbmsInfo field = MemoryStore.get(DatabaseMetaDataRdbmsInfo.class, fieldId);
			column = field == null ? null : Tables.column(source, metaData.getTableName(), field.getFieldName());
			if (column == null) {
				throw new DubboProviderException("the field " + fieldId + " is not a column of " + metaData.getTableName());
			}
		}
		page.setTotal(Tables.count(source, metaData.getTableName(), column, fieldValue));
		page.setRows(Tables.rows(source, metaData.getTableName(), null, column, fieldValue, page.getStartRowNum(),
				page.getPageSize() > 0 ? page.getPageSize() : Integer.MAX_VALUE));
		return page;
	}

	/** The content of the file filePath (or fileId when filePath is blank) of the source. */
	@Override
	public InputStream download(FileSource fileSource, String filePath, String fileId) throws DubboProviderException {
		Path file = LocalFiles.at(LocalFiles.sourceRoot(fileSource), filePath == null || filePath.trim().isEmpty() ? fileId : filePath);
		if (!Files.isRegularFile(file)) {
			throw new DubboProviderException("no file " + file);
		}
		try {
			return new java.io.ByteArrayInputStream(Files.readAllBytes(file));
		} catch (java.io.IOException e) {
			throw new DubboProviderException("cannot read " + file + ": " + e.getMessage());
		}
	}
}

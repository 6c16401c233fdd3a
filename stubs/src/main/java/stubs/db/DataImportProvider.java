/*
 * Provider stand-in (not the real provider program): data imports. The import runs at once (not
 * in the background): the record's CSV file (first line the column names) is read from this
 * machine's file system and its rows inserted into the real table of the record's metadata; the
 * outcome is recorded as the status ("1" done, "2" failed, with the message).
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IDataImportProvider;
import com.weltedex.entity.db.DataImport;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.MemoryStore;

public class DataImportProvider extends DbMemoryProvider<DataImport> implements IDataImportProvider {

	public DataImportProvider() {
		super(DataImport.class);
	}

	@Override
	public boolean checkName(DataImport dataImport) {
		return taken("name", dataImport.getName(), dataImport.getId());
	}

	@Override
	public void addimportData(String id, boolean clean) throws DubboProviderException {
		DataImport record = findById(id);
		if (record == null) {
			throw new DubboProviderException("the data import " + id + " does not exist");
		}
		DataImport outcome = new DataImport();
		outcome.setId(id);
		try {
			DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, record.getMetadataId());
			if (metaData == null) {
				throw new DubboProviderException("the table of the import does not exist");
			}
			DatabaseManager source = MemoryStore.get(DatabaseManager.class, metaData.getStorageManagerId());
			List<String[]> rows = Csv.parse(new String(Files.readAllBytes(Paths.get(record.getFilePath())), StandardCharsets.UTF_8));
			if (rows.isEmpty()) {
				throw new DubboProviderException("the file has no column names");
			}
			List<String> columns = new ArrayList<String>();
			for (String name : rows.remove(0)) {
				String column = Tables.column(source, metaData.getTableName(), name.trim());
				if (column == null) {
					throw new DubboProviderException("the table " + metaData.getTableName() + " has no column " + name.trim());
				}
				columns.add(column);
			}
			Tables.insert(source, metaData.getTableName(), columns, rows, clean);
			outcome.setStatus("1");
			outcome.setMessage(rows.size() + " rows imported");
		} catch (Exception e) {
			outcome.setStatus("2");
			outcome.setMessage(e.getMessage() == null ? e.toString() : e.getMessage());
		}
		MemoryStore.update(outcome);
	}
}

/*
 * Provider stand-in (not the real provider program): the logs of database backup tasks.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IDataBackupTaskLogProvider;
import com.weltedex.entity.db.DataBackupTaskLog;

public class DataBackupTaskLogProvider extends DbMemoryProvider<DataBackupTaskLog> implements IDataBackupTaskLogProvider {

	public DataBackupTaskLogProvider() {
		super(DataBackupTaskLog.class);
	}

	@Override
	public boolean deleteAll() {
		boolean any = false;
		for (DataBackupTaskLog log : findAll()) {
			any |= deleteById(log.getId());
		}
		return any;
	}
}

/*
 * Provider stand-in (not the real provider program): the file backup log written by the backup
 * runs of stubs.db.FileBackupTaskProvider.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IFileBackupLogProvider;
import com.weltedex.entity.db.FileBackupLog;

public class FileBackupLogProvider extends DbMemoryProvider<FileBackupLog> implements IFileBackupLogProvider {

	public FileBackupLogProvider() {
		super(FileBackupLog.class);
	}

	/** False when there is no log to delete. */
	@Override
	public synchronized boolean deleteAll() {
		boolean any = false;
		for (FileBackupLog log : findAll()) {
			any |= deleteById(log.getId());
		}
		return any;
	}
}

/*
 * Provider stand-in (not the real provider program, not a scheduler): file backup tasks. Starting
 * and stopping record the task's status (its cron is saved with it); the scheduler that would fire
 * the task by its cron is another program. On start, the stand-in makes the task's first backup at
 * once: the files of the backup's storage path are copied for real into its target directory (local
 * file systems only), and the run is logged.
 */
package stubs.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.db.IFileBackupTaskProvider;
import com.weltedex.entity.db.FileBackup;
import com.weltedex.entity.db.FileBackupLog;
import com.weltedex.entity.db.FileBackupTask;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.MemoryStore;

public class FileBackupTaskProvider extends DbMemoryProvider<FileBackupTask> implements IFileBackupTaskProvider {

	public FileBackupTaskProvider() {
		super(FileBackupTask.class);
	}

	/** A new task is stopped. */
	@Override
	public String save(FileBackupTask task) {
		if (task.getStatus() == null) {
			task.setStatus("0");
		}
		return super.save(task);
	}

	/** False when every task was started already. */
	@Override
	public synchronized boolean startTasks(String ids) throws DubboProviderException {
		List<FileBackupTask> changed = change(ids, "1");
		for (FileBackupTask task : changed) {
			backup(task);
		}
		return !changed.isEmpty();
	}

	/** False when every task was stopped already. */
	@Override
	public synchronized boolean stopTasks(String ids) throws DubboProviderException {
		return !change(ids, "0").isEmpty();
	}

	/** Sets the status of the listed tasks; answers those that had another. */
	private List<FileBackupTask> change(String ids, String status) throws DubboProviderException {
		List<FileBackupTask> tasks = new ArrayList<FileBackupTask>();
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				FileBackupTask task = findById(id.trim());
				if (task == null) {
					throw new DubboProviderException("no file backup task " + id);
				}
				tasks.add(task);
			}
		}
		List<FileBackupTask> changed = new ArrayList<FileBackupTask>();
		for (FileBackupTask task : tasks) {
			if (!status.equals(task.getStatus())) {
				AuthorizeDataProvider.setStatus(FileBackupTask.class, task.getId(), status);
				changed.add(task);
			}
		}
		return changed;
	}

	private void backup(FileBackupTask task) {
		FileBackupLog log = new FileBackupLog();
		log.setTaskId(task.getId());
		log.setCreateDate(new Date());
		try {
			FileBackup backup = MemoryStore.get(FileBackup.class, task.getBackupId());
			if (backup == null || backup.getTargetPath() == null) {
				throw new DubboProviderException("the task has no backup with a target directory");
			}
			int count = LocalFiles.copy(LocalFiles.at(LocalFiles.storageRoot(backup.getStorageId()), backup.getSourcePath()),
					Paths.get(backup.getTargetPath()).toAbsolutePath());
			log.setMessage("backed up " + count + " files");
		} catch (DubboProviderException e) {
			log.setMessage("backup failed: " + e.getMessage());
		}
		MemoryStore.insert(log);
	}
}

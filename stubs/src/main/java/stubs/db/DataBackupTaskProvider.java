/*
 * Provider stand-in (not the real provider program): database backup tasks. Not a scheduler:
 * start and stop record the status, and starting a task backs up its rule's tables once, right
 * away (each real table is copied to a new table "<table>_bak_<time>" in the same database), with
 * one task log per table. The cron is only kept.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IDataBackupTaskProvider;
import com.weltedex.entity.db.DataBackupDetail;
import com.weltedex.entity.db.DataBackupTask;
import com.weltedex.entity.db.DataBackupTaskLog;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.MemoryStore;

public class DataBackupTaskProvider extends DbMemoryProvider<DataBackupTask> implements IDataBackupTaskProvider {

	public DataBackupTaskProvider() {
		super(DataBackupTask.class);
	}

	/** A new task starts stopped. */
	@Override
	public String save(DataBackupTask task) {
		task.setStatus("0");
		return super.save(task);
	}

	@Override
	public boolean checkName(DataBackupTask task) {
		return taken("name", task.getName(), task.getId());
	}

	@Override
	public String checkUsage(String ids) {
		return String.valueOf(running(ids));
	}

	@Override
	public boolean startTasks(String ids) {
		boolean changed = false;
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			DataBackupTask task = findById(id.trim());
			if (task != null && !"1".equals(task.getStatus())) {
				AuthorizeDataProvider.setStatus(DataBackupTask.class, task.getId(), "1");
				backup(task);
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public boolean stopTasks(String ids) {
		boolean changed = false;
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			DataBackupTask task = findById(id.trim());
			if (task != null && "1".equals(task.getStatus())) {
				AuthorizeDataProvider.setStatus(DataBackupTask.class, task.getId(), "0");
				changed = true;
			}
		}
		return changed;
	}

	private static void backup(DataBackupTask task) {
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		for (DataBackupDetail detail : new DataBackupRuleProvider().getSelectMD(task.getBackupId())) {
			DataBackupTaskLog log = new DataBackupTaskLog();
			log.setTaskId(task.getId());
			log.setTableName(detail.getTableName());
			log.setCreateDate(new Date());
			try {
				DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, detail.getMetadataId());
				if (metaData == null) {
					throw new IllegalStateException("the metadata " + detail.getMetadataId() + " does not exist");
				}
				String copy = metaData.getTableName() + "_bak_" + time;
				Tables.copy(MemoryStore.get(DatabaseManager.class, metaData.getStorageManagerId()), metaData.getTableName(), copy);
				log.setBackupTableName(copy);
				log.setStatus("1");
			} catch (Exception e) {
				log.setStatus("0");
				log.setMessage(e.getMessage());
			}
			MemoryStore.insert(log);
		}
	}
}

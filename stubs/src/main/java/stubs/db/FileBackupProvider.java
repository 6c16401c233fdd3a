/*
 * Provider stand-in (not the real provider program): file backups (what to copy where), with their
 * name check and the backups free for a task.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IFileBackupProvider;
import com.weltedex.entity.db.FileBackup;
import com.weltedex.entity.db.FileBackupTask;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import stubs.MemoryStore;

public class FileBackupProvider extends DbMemoryProvider<FileBackup> implements IFileBackupProvider {

	public FileBackupProvider() {
		super(FileBackup.class);
	}

	@Override
	public boolean checkName(String id, String name) {
		return taken("name", name, id);
	}

	/** The backups no task uses, and the one that task taskId uses. */
	@Override
	public List<FileBackup> findNoneBindTask(String taskId) {
		Set<String> bound = MemoryStore.find(FileBackupTask.class, r -> !r.getString("id").equals(taskId)).stream()
				.map(FileBackupTask::getBackupId).collect(Collectors.toSet());
		return MemoryStore.find(type, r -> !bound.contains(r.getString("id")));
	}
}

/*
 * Provider stand-in (not the real provider program): database backup rules and the tables each
 * rule selects (its details).
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IDataBackupRuleProvider;
import com.weltedex.entity.db.DataBackupDetail;
import com.weltedex.entity.db.DataBackupRule;
import com.weltedex.entity.db.DataBackupTask;
import com.weltedex.entity.db.DatabaseMetaData;

import java.util.List;

import stubs.MemoryStore;

public class DataBackupRuleProvider extends DbMemoryProvider<DataBackupRule> implements IDataBackupRuleProvider {

	public DataBackupRuleProvider() {
		super(DataBackupRule.class);
	}

	@Override
	public boolean checkName(DataBackupRule rule) {
		return taken("name", rule.getName(), rule.getId());
	}

	@Override
	public List<DataBackupRule> findNoneBindTask(String taskId) {
		List<DataBackupTask> tasks = MemoryStore.find(DataBackupTask.class, r -> true);
		List<DataBackupRule> rules = findAll();
		rules.removeIf(rule -> tasks.stream().anyMatch(t -> rule.getId().equals(t.getBackupId()) && !t.getId().equals(taskId)));
		return rules;
	}

	@Override
	public boolean checkIsUse(String id) {
		return !MemoryStore.find(DataBackupTask.class, r -> String.valueOf(id).equals(r.getString("backupId"))).isEmpty();
	}

	/** The rule's details, each with the table name of its metadata. */
	@Override
	public List<DataBackupDetail> getSelectMD(String ruleId) {
		List<DataBackupDetail> details = MemoryStore.find(DataBackupDetail.class, r -> String.valueOf(ruleId).equals(r.getString("ruleId")));
		for (DataBackupDetail detail : details) {
			DatabaseMetaData metaData = MemoryStore.get(DatabaseMetaData.class, detail.getMetadataId());
			detail.setTableName(metaData == null ? null : metaData.getTableName());
		}
		return details;
	}
}

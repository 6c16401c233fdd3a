/*
 * Provider stand-in (not the real provider program): job tasks. A task's details (the DG/ETL tasks
 * or workflows it runs) are kept as JobTaskDetail records that point at the task.
 */
package stubs.jobs;

import com.weltedex.dubbo.interprovider.jobs.IJobTaskProvider;
import com.weltedex.entity.jobs.JobTask;
import com.weltedex.entity.jobs.JobTaskDetail;

import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class JobTaskProvider extends MemoryProvider<JobTask> implements IJobTaskProvider {

	public JobTaskProvider() {
		super(JobTask.class);
	}

	@Override
	public boolean checkName(JobTask jobTask) {
		return taken("name", jobTask.getName(), jobTask.getId());
	}

	/** "exists" when another task has the name; otherwise the new id, its details saved with it. */
	@Override
	public String save(JobTask jobTask) {
		if (taken("name", jobTask.getName(), null)) {
			return "exists";
		}
		String id = super.save(jobTask);
		saveDetails(id, jobTask.getDetails());
		return id;
	}

	/** Details given with the task replace the stored ones. */
	@Override
	public boolean update(JobTask jobTask) {
		boolean updated = super.update(jobTask);
		if (updated && jobTask.getDetails() != null) {
			deleteDetails(jobTask.getId());
			saveDetails(jobTask.getId(), jobTask.getDetails());
		}
		return updated;
	}

	@Override
	public boolean deleteById(String id) {
		boolean deleted = super.deleteById(id);
		if (deleted) {
			deleteDetails(id);
		}
		return deleted;
	}

	private void saveDetails(String taskId, List<JobTaskDetail> details) {
		for (JobTaskDetail detail : details == null ? List.<JobTaskDetail>of() : details) {
			detail.setTaskId(taskId);
			MemoryStore.insert(detail);
		}
	}

	private void deleteDetails(String taskId) {
		for (JobTaskDetail detail : MemoryStore.find(JobTaskDetail.class, r -> taskId.equals(r.getString("taskId")))) {
			MemoryStore.delete(JobTaskDetail.class, detail.getId());
		}
	}
}

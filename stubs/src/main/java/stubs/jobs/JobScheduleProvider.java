/*
 * Provider stand-in (not the real provider program and not a scheduler): job schedules. Nothing is
 * run; start and stop record the schedule's state ("1" running, "0" stopped) and the cron stays as
 * it was given. A schedule marks its task as in use (isUse "1") while it binds it.
 */
package stubs.jobs;

import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.dubbo.interprovider.jobs.IJobScheduleProvider;
import com.weltedex.entity.jobs.JobSchedule;
import com.weltedex.entity.jobs.JobTask;

import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class JobScheduleProvider extends MemoryProvider<JobSchedule> implements IJobScheduleProvider {

	public JobScheduleProvider() {
		super(JobSchedule.class);
	}

	/** "exists" when another schedule has the name; otherwise the new id. */
	@Override
	public String save(JobSchedule jobSchedule) {
		if (taken("name", jobSchedule.getName(), null)) {
			return "exists";
		}
		String id = super.save(jobSchedule);
		markTask(jobSchedule.getTaskId());
		return id;
	}

	@Override
	public boolean update(JobSchedule jobSchedule) {
		JobSchedule stored = findById(jobSchedule.getId());
		boolean updated = super.update(jobSchedule);
		if (updated && jobSchedule.getTaskId() != null && !jobSchedule.getTaskId().equals(stored.getTaskId())) {
			markTask(stored.getTaskId());
			markTask(jobSchedule.getTaskId());
		}
		return updated;
	}

	@Override
	public boolean deleteById(String id) {
		JobSchedule stored = findById(id);
		boolean deleted = super.deleteById(id);
		if (deleted) {
			markTask(stored.getTaskId());
		}
		return deleted;
	}

	/** The scheduler's state is the stored one here, so the check leaves every schedule as it is. */
	@Override
	public Page stopCheckByPage(Page page, Map<String, Object> map) {
		return findByPage(page, map);
	}

	/** False for an unknown schedule or one without a cron. */
	@Override
	public boolean start(String id) {
		JobSchedule stored = findById(id);
		return stored != null && stored.getCron() != null && !stored.getCron().isEmpty() && setStates(id, "1");
	}

	@Override
	public boolean stop(String id) {
		return findById(id) != null && setStates(id, "0");
	}

	@Override
	public JobSchedule findDetail(String id) {
		return findById(id);
	}

	private boolean setStates(String id, String states) {
		JobSchedule change = new JobSchedule();
		change.setId(id);
		change.setStates(states);
		return super.update(change);
	}

	/** isUse of the task: "1" while a schedule binds it, "0" once none does. */
	private void markTask(String taskId) {
		if (taskId == null || MemoryStore.get(JobTask.class, taskId) == null) {
			return;
		}
		JobTask change = new JobTask();
		change.setId(taskId);
		change.setIsUse(first("taskId", taskId) == null ? "0" : "1");
		MemoryStore.update(change);
	}
}

/*
 * Provider stand-in (not the real provider program): relations between job schedules and tasks.
 */
package stubs.jobs;

import com.weltedex.dubbo.interprovider.jobs.IJobScheduleTaskRelationProvider;
import com.weltedex.entity.jobs.JobScheduleTaskRelation;

import stubs.MemoryProvider;

public class JobScheduleTaskRelationProvider extends MemoryProvider<JobScheduleTaskRelation>
		implements IJobScheduleTaskRelationProvider {

	public JobScheduleTaskRelationProvider() {
		super(JobScheduleTaskRelation.class);
	}

	@Override
	public boolean deleteByScheduleId(String scheduleId) {
		for (JobScheduleTaskRelation relation : findByMap(java.util.Collections.singletonMap("scheduleId", scheduleId))) {
			deleteById(relation.getId());
		}
		return true;
	}
}

/*
 * Provider stand-in (not the real provider program): job categories.
 */
package stubs.jobs;

import com.weltedex.dubbo.interprovider.jobs.IJobCategoryProvider;
import com.weltedex.entity.jobs.JobCategory;

import stubs.MemoryProvider;

public class JobCategoryProvider extends MemoryProvider<JobCategory> implements IJobCategoryProvider {

	public JobCategoryProvider() {
		super(JobCategory.class);
	}

	@Override
	public boolean checkName(JobCategory jobCategory) {
		return taken("name", jobCategory.getName(), jobCategory.getId());
	}
}

/*
 * Provider stand-in (not the real provider program and not a scheduler): DG workflow tasks.
 * Starting and stopping records the task's status ("1" running, "0" stopped; see
 * stubs.etl.StartStop); nothing runs.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgWorkflowTaskProvider;
import com.weltedex.entity.dg.DgWorkflowTask;

import stubs.etl.StartStop;

public class DgWorkflowTaskProvider extends StartStop<DgWorkflowTask> implements IDgWorkflowTaskProvider {

	public DgWorkflowTaskProvider() {
		super(DgWorkflowTask.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}
}

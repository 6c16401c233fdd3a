/*
 * Provider stand-in (not the real provider program and not a scheduler): DG workflow tasks.
 * Starting and stopping records the task's status ("1" running, "0" stopped); nothing runs.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgWorkflowTaskProvider;
import com.weltedex.entity.dg.DgWorkflowTask;

import java.util.Collections;

import stubs.MemoryProvider;
import stubs.etl.EtlStates;

public class DgWorkflowTaskProvider extends MemoryProvider<DgWorkflowTask> implements IDgWorkflowTaskProvider {

	public DgWorkflowTaskProvider() {
		super(DgWorkflowTask.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}

	@Override
	public boolean updateStart(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "1"));
	}

	@Override
	public boolean updateStop(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "0"));
	}
}

/*
 * Provider stand-in (not the real provider program and not a scheduler): ETL workflow tasks.
 * Starting and stopping records the task's status ("1" running, "0" stopped); nothing runs.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowTaskProvider;
import com.weltedex.entity.etl.EtlWorkflowTask;

import java.util.Collections;

import stubs.MemoryProvider;

public class EtlWorkflowTaskProvider extends MemoryProvider<EtlWorkflowTask> implements IEtlWorkflowTaskProvider {

	public EtlWorkflowTaskProvider() {
		super(EtlWorkflowTask.class);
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

/*
 * Provider stand-in (not the real provider program and not a scheduler): ETL workflow tasks.
 * Starting and stopping records the task's status ("1" running, "0" stopped; see
 * StartStop); nothing runs.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowTaskProvider;
import com.weltedex.entity.etl.EtlWorkflowTask;

public class EtlWorkflowTaskProvider extends StartStop<EtlWorkflowTask> implements IEtlWorkflowTaskProvider {

	public EtlWorkflowTaskProvider() {
		super(EtlWorkflowTask.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}
}

/*
 * Provider stand-in (not the real provider program and not the ETL system): ETL workflows, also the
 * ETL workflow engine's stand-in (see Workflows: deploying and starting only record the state).
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.entity.etl.EtlWorkflowRunLog;
import com.weltedex.entity.etl.EtlWorkflowTask;

public class EtlWorkflowManagerProvider extends Workflows<EtlWorkflowManager> implements IEtlWorkflowManagerProvider {

	public EtlWorkflowManagerProvider() {
		super(EtlWorkflowManager.class, EtlWorkflowTask.class, EtlWorkflowRunLog.class);
	}

	@Override
	public boolean checkName(EtlWorkflowManager workflowManager) {
		return taken("workflowName", workflowManager.getWorkflowName(), workflowManager.getId());
	}

	@Override
	public boolean updateStartWorkFlow(String id) {
		return start(id);
	}
}

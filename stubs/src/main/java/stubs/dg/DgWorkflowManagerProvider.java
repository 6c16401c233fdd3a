/*
 * Provider stand-in (not the real provider program and not the DG system): DG workflows, also the
 * DG workflow engine's stand-in, as the ETL one (see stubs.etl.Workflows: deploying and starting only
 * record the state).
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.entity.dg.DgWorkflowRunLog;
import com.weltedex.entity.dg.DgWorkflowTask;

import stubs.MemoryStore;
import stubs.etl.Workflows;

public class DgWorkflowManagerProvider extends Workflows<DgWorkflowManager> implements IDgWorkflowManagerProvider {

	public DgWorkflowManagerProvider() {
		super(DgWorkflowManager.class, DgWorkflowTask.class, DgWorkflowRunLog.class);
	}

	/** True when another workflow of the same category has this name. */
	@Override
	public boolean checkName(DgWorkflowManager workflow) {
		return workflow.getWorkflowName() != null && !MemoryStore.find(type, r -> workflow.getWorkflowName().equals(r.getString("workflowName"))
				&& String.valueOf(workflow.getWorkflowCategoryId()).equals(String.valueOf(r.getString("workflowCategoryId")))
				&& !r.getString("id").equals(workflow.getId())).isEmpty();
	}

	@Override
	public boolean startWorkFlow(String id) {
		return start(id);
	}
}

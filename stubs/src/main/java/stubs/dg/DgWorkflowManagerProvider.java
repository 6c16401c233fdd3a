/*
 * Provider stand-in (not the real provider program and not the DG system): DG workflows. The task
 * list is the DgWorkflowTask records held in the store. Not a workflow engine: deploying records
 * status "1", undeploying status "0", and starting a deployed workflow records a run log; nothing runs.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.entity.dg.DgWorkflowRunLog;
import com.weltedex.entity.dg.DgWorkflowTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlStates;

public class DgWorkflowManagerProvider extends MemoryProvider<DgWorkflowManager> implements IDgWorkflowManagerProvider {

	/** The step plugins the stand-in knows: the editor's index input and database output. */
	private static final String PLUGINS = "[{\"type\":\"input\",\"name\":\"indexdb\",\"set\":\"ElasticSelectSet\"},"
			+ "{\"type\":\"output\",\"name\":\"dbinsert\",\"set\":\"DBInsertSet\"}]";

	public DgWorkflowManagerProvider() {
		super(DgWorkflowManager.class);
	}

	@Override
	public List<CommonType> getTaskList() {
		List<CommonType> list = new ArrayList<CommonType>();
		for (DgWorkflowTask task : MemoryStore.find(DgWorkflowTask.class, record -> true)) {
			CommonType type = new CommonType();
			type.setId(task.getId());
			type.setName(task.getName());
			list.add(type);
		}
		return list;
	}

	@Override
	public boolean updateDeployWorkFlow(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "1"));
	}

	@Override
	public boolean updateUndeloyWorkFlow(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "0"));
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
		DgWorkflowManager workflow = findById(id);
		if (workflow == null || !"1".equals(workflow.getStatus())) {
			return false;
		}
		DgWorkflowRunLog runLog = new DgWorkflowRunLog();
		runLog.setWorkflowId(id);
		runLog.setStatus("1");
		MemoryStore.insert(runLog);
		return true;
	}

	@Override
	public String getWfPluginNodeList() {
		return PLUGINS;
	}

	@Override
	public boolean updateAllColumns(DgWorkflowManager workflowManager) {
		return MemoryStore.replace(workflowManager);
	}
}

/*
 * Provider stand-in (not the real provider program and not the ETL system): ETL workflows. The task
 * list is the EtlWorkflowTask records held in the store. Not a workflow engine: deploying records
 * status "1", undeploying status "0", and starting a deployed workflow records a run log; nothing runs.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.entity.etl.EtlWorkflowRunLog;
import com.weltedex.entity.etl.EtlWorkflowTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class EtlWorkflowManagerProvider extends MemoryProvider<EtlWorkflowManager> implements IEtlWorkflowManagerProvider {

	/** The step plugins the stand-in knows: the editor's index input and database output. */
	private static final String PLUGINS = "[{\"type\":\"input\",\"name\":\"indexdb\",\"set\":\"ElasticSelectSet\"},"
			+ "{\"type\":\"output\",\"name\":\"dbinsert\",\"set\":\"DBInsertSet\"}]";

	public EtlWorkflowManagerProvider() {
		super(EtlWorkflowManager.class);
	}

	@Override
	public List<CommonType> getTaskList() {
		List<CommonType> list = new ArrayList<CommonType>();
		for (EtlWorkflowTask task : MemoryStore.find(EtlWorkflowTask.class, record -> true)) {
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

	@Override
	public boolean checkName(EtlWorkflowManager workflowManager) {
		return taken("workflowName", workflowManager.getWorkflowName(), workflowManager.getId());
	}

	@Override
	public boolean updateStartWorkFlow(String id) {
		EtlWorkflowManager workflow = findById(id);
		if (workflow == null || !"1".equals(workflow.getStatus())) {
			return false;
		}
		EtlWorkflowRunLog runLog = new EtlWorkflowRunLog();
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
	public boolean updateAllColumns(EtlWorkflowManager workflowManager) {
		return MemoryStore.replace(workflowManager);
	}
}

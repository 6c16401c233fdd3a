/*
 * Provider stand-in (not the real provider program and not the ETL or DG system): ETL and DG
 * workflows (the entity classes given; the records are read as the ETL ones, which have the same field
 * names). The task list is the workflow task records held in the store. Not a workflow engine:
 * deploying records status "1", undeploying status "0", and starting a deployed workflow records a run
 * log; nothing runs.
 */
package stubs.etl;

import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.entity.etl.EtlWorkflowRunLog;
import com.weltedex.entity.etl.EtlWorkflowTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class Workflows<T> extends MemoryProvider<T> {

	/** The step plugins the stand-in knows: the editor's index input and database output. */
	private static final String PLUGINS = "[{\"type\":\"input\",\"name\":\"indexdb\",\"set\":\"ElasticSelectSet\"},"
			+ "{\"type\":\"output\",\"name\":\"dbinsert\",\"set\":\"DBInsertSet\"}]";

	private final Class<?> taskType;
	private final Class<?> runLogType;

	public Workflows(Class<T> type, Class<?> taskType, Class<?> runLogType) {
		super(type);
		this.taskType = taskType;
		this.runLogType = runLogType;
	}

	public List<CommonType> getTaskList() {
		List<CommonType> list = new ArrayList<CommonType>();
		for (Object record : MemoryStore.find(taskType, r -> true)) {
			EtlWorkflowTask task = MemoryStore.as(record, EtlWorkflowTask.class);
			CommonType type = new CommonType();
			type.setId(task.getId());
			type.setName(task.getName());
			list.add(type);
		}
		return list;
	}

	public boolean updateDeployWorkFlow(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "1"));
	}

	public boolean updateUndeloyWorkFlow(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "0"));
	}

	/** Starts a deployed workflow: records a run log; false when the workflow is unknown or not deployed. */
	protected boolean start(String id) {
		EtlWorkflowManager workflow = MemoryStore.as(findById(id), EtlWorkflowManager.class);
		if (workflow == null || !"1".equals(workflow.getStatus())) {
			return false;
		}
		EtlWorkflowRunLog runLog = new EtlWorkflowRunLog();
		runLog.setWorkflowId(id);
		runLog.setStatus("1");
		MemoryStore.insert(MemoryStore.as(runLog, runLogType));
		return true;
	}

	public String getWfPluginNodeList() {
		return PLUGINS;
	}

	public boolean updateAllColumns(T workflowManager) {
		return MemoryStore.replace(workflowManager);
	}
}

/*
 * Provider stand-in (not the real provider program and not the DG system): DG workflows. The task
 * list is the DgWorkflowTask records held in the store.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.entity.dg.DgWorkflowTask;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DgWorkflowManagerProvider extends MemoryProvider<DgWorkflowManager> implements IDgWorkflowManagerProvider {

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
}

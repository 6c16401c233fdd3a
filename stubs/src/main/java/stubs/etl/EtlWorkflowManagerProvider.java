/*
 * Provider stand-in (not the real provider program and not the ETL system): ETL workflows. The task
 * list is the EtlWorkflowTask records held in the store.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.etl.EtlWorkflowManager;
import com.weltedex.entity.etl.EtlWorkflowTask;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class EtlWorkflowManagerProvider extends MemoryProvider<EtlWorkflowManager> implements IEtlWorkflowManagerProvider {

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
}

/*
 * Provider stand-in (not the real provider program): ETL workflow categories.
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlWorkflowCategoryProvider;
import com.weltedex.entity.etl.EtlWorkflowCategory;

import stubs.MemoryProvider;

public class EtlWorkflowCategoryProvider extends MemoryProvider<EtlWorkflowCategory> implements IEtlWorkflowCategoryProvider {

	public EtlWorkflowCategoryProvider() {
		super(EtlWorkflowCategory.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}
}

/*
 * Provider stand-in (not the real provider program): DG workflow categories.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgWorkflowCategoryProvider;
import com.weltedex.entity.dg.DgWorkflowCategory;

import stubs.MemoryProvider;

public class DgWorkflowCategoryProvider extends MemoryProvider<DgWorkflowCategory> implements IDgWorkflowCategoryProvider {

	public DgWorkflowCategoryProvider() {
		super(DgWorkflowCategory.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}
}

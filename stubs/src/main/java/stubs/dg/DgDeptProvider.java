/*
 * Provider stand-in (not the real provider program): DG departments. A department whose name is
 * already used by another one is not saved.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgDeptProvider;
import com.weltedex.entity.dg.DgDept;

import stubs.MemoryProvider;

public class DgDeptProvider extends MemoryProvider<DgDept> implements IDgDeptProvider {

	public DgDeptProvider() {
		super(DgDept.class);
	}

	@Override
	public boolean checkName(DgDept dept) {
		return taken("name", dept.getName(), dept.getId());
	}

	@Override
	public String save(DgDept dept) {
		if (checkName(dept)) {
			throw new IllegalArgumentException("部门名称已存在：" + dept.getName());
		}
		return super.save(dept);
	}
}

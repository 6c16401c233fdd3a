/*
 * Provider stand-in (not the real provider program): organisations, with the name and code checks
 * and the organisations of a user: those it created (tenantId) and the one it belongs to (orgId).
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IDeptProvider;
import com.weltedex.entity.platform.Dept;
import com.weltedex.entity.platform.User;

import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DeptProvider extends MemoryProvider<Dept> implements IDeptProvider {

	public DeptProvider() {
		super(Dept.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}

	@Override
	public boolean checkCode(Dept dept) {
		return taken("code", dept.getCode(), dept.getId());
	}

	@Override
	public List<Dept> getOrgListByUserId(String userId) {
		User user = MemoryStore.get(User.class, userId);
		String orgId = user == null ? null : user.getOrgId();
		return MemoryStore.find(Dept.class, r -> r.getString("id").equals(orgId)
				|| (userId != null && userId.equals(r.getString("tenantId"))));
	}
}

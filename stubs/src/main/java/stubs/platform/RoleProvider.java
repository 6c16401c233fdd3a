/*
 * Provider stand-in (not the real provider program): roles.
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IRoleProvider;
import com.weltedex.entity.platform.Role;

import stubs.MemoryProvider;

public class RoleProvider extends MemoryProvider<Role> implements IRoleProvider {

	public RoleProvider() {
		super(Role.class);
	}

	@Override
	public boolean checkName(Role role) {
		return taken("name", role.getName(), role.getId());
	}

	@Override
	public boolean checkCode(Role role) {
		return taken("code", role.getCode(), role.getId());
	}

	@Override
	public Role findByCode(String code) {
		return code == null ? null : first("code", code);
	}
}

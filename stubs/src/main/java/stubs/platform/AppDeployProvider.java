/*
 * Provider stand-in (not the real provider program): app deployments, with the name check.
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IAppDeployProvider;
import com.weltedex.entity.platform.AppDeploy;

import stubs.MemoryProvider;

public class AppDeployProvider extends MemoryProvider<AppDeploy> implements IAppDeployProvider {

	public AppDeployProvider() {
		super(AppDeploy.class);
	}

	@Override
	public boolean checkName(AppDeploy appDeploy) {
		return taken("name", appDeploy.getName(), appDeploy.getId());
	}
}

/*
 * Provider stand-in (not the real provider program): resource packages, with the name check.
 */
package stubs.platform;

import com.weltedex.dubbo.interprovider.platform.IResourcePackProvider;
import com.weltedex.entity.platform.ResourcePack;

import stubs.MemoryProvider;

public class ResourcePackProvider extends MemoryProvider<ResourcePack> implements IResourcePackProvider {

	public ResourcePackProvider() {
		super(ResourcePack.class);
	}

	@Override
	public boolean checkName(ResourcePack resourcePack) {
		return taken("name", resourcePack.getName(), resourcePack.getId());
	}
}

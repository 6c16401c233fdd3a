/*
 * Provider stand-in (not the real provider program): the external interfaces of services
 * (RsServiceInterface, by serviceId).
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsServiceInterfaceProvider;
import com.weltedex.entity.resource.RsServiceInterface;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;

public class RsServiceInterfaceProvider extends MemoryProvider<RsServiceInterface> implements IRsServiceInterfaceProvider {

	public RsServiceInterfaceProvider() {
		super(RsServiceInterface.class);
	}

	@Override
	public List<RsServiceInterface> getServiceInterface(String sId) {
		return sId == null ? new ArrayList<RsServiceInterface>() : findByMap(java.util.Collections.<String, Object>singletonMap("serviceId", sId));
	}
}

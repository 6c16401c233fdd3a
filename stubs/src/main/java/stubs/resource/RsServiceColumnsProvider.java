/*
 * Provider stand-in (not the real provider program): the input ("1") and output ("2") columns of
 * services (RsServiceColumns, by serviceId).
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsServiceColumnsProvider;
import com.weltedex.entity.resource.RsServiceColumns;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;

public class RsServiceColumnsProvider extends MemoryProvider<RsServiceColumns> implements IRsServiceColumnsProvider {

	public RsServiceColumnsProvider() {
		super(RsServiceColumns.class);
	}

	@Override
	public List<RsServiceColumns> getServiceColumns(String id) {
		return id == null ? new ArrayList<RsServiceColumns>() : findByMap(java.util.Collections.<String, Object>singletonMap("serviceId", id));
	}
}

/*
 * Provider stand-in (not the real provider program): publishes of business objects.
 */
package stubs.dv;

import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectPublishProvider;
import com.weltedex.entity.dv.DvBusinessObjectPublish;

import java.util.Objects;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DvBusinessObjectPublishProvider extends MemoryProvider<DvBusinessObjectPublish> implements IDvBusinessObjectPublishProvider {

	public DvBusinessObjectPublishProvider() {
		super(DvBusinessObjectPublish.class);
	}

	/** False when another publish of the same object has the name; an existing id is updated. */
	@Override
	public boolean savebusiInfo(DvBusinessObjectPublish publish) {
		if (!MemoryStore.find(type, r -> Objects.equals(publish.getBusinessId(), r.getString("businessId"))
				&& Objects.equals(publish.getName(), r.getString("name")) && !r.getString("id").equals(publish.getId())).isEmpty()) {
			return false;
		}
		if (publish.getId() != null && findById(publish.getId()) != null) {
			return update(publish);
		}
		MemoryStore.insert(publish);
		return true;
	}
}

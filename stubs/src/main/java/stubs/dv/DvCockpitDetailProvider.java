/*
 * Provider stand-in (not the real provider program): the publishes placed on cockpits.
 */
package stubs.dv;

import com.weltedex.dubbo.interprovider.dv.IDvCockpitDetailProvider;
import com.weltedex.entity.dv.DvCockpitDetail;

import java.util.Objects;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DvCockpitDetailProvider extends MemoryProvider<DvCockpitDetail> implements IDvCockpitDetailProvider {

	public DvCockpitDetailProvider() {
		super(DvCockpitDetail.class);
	}

	/** "exists" when the publish is already on the cockpit. */
	@Override
	public String save(DvCockpitDetail detail) {
		return MemoryStore.find(type, r -> Objects.equals(detail.getCockpitId(), r.getString("cockpitId"))
				&& Objects.equals(detail.getBusinessPublishId(), r.getString("businessPublishId"))).isEmpty()
						? super.save(detail) : "exists";
	}
}

/*
 * Provider stand-in (not the real provider program): business object details; findById also takes
 * a business object id and answers the object with its sources.
 */
package stubs.dv;

import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectDetailProvider;
import com.weltedex.entity.dv.DvBusinessObject;
import com.weltedex.entity.dv.DvBusinessObjectDetail;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DvBusinessObjectDetailProvider extends MemoryProvider<DvBusinessObjectDetail> implements IDvBusinessObjectDetailProvider {

	public DvBusinessObjectDetailProvider() {
		super(DvBusinessObjectDetail.class);
	}

	@Override
	public DvBusinessObjectDetail findById(String id) {
		DvBusinessObjectDetail detail = super.findById(id);
		DvBusinessObject object = detail != null ? null : MemoryStore.get(DvBusinessObject.class, id);
		if (object != null) {
			detail = new DvBusinessObjectDetail();
			detail.setId(object.getId());
			detail.setBusinessId(object.getId());
			detail.setName(object.getName());
			detail.setSql(object.getSql());
			detail.setDatasourceId(object.getDatasourceId());
			detail.setSubList(DvBusinessObjectProvider.subs(object.getId()));
		}
		return detail;
	}
}

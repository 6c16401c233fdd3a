/*
 * Provider stand-in (not the real provider program): business object analysis; execute runs the
 * object's SQL on its registered data source.
 */
package stubs.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dv.IDvBusinessObjectAnalysisProvider;
import com.weltedex.entity.dv.DvBusinessObjectAnalysis;
import com.weltedex.entity.dv.ExecuteParams;
import com.weltedex.entity.dv.ExecuteResult;

import stubs.MemoryProvider;

public class DvBusinessObjectAnalysisProvider extends MemoryProvider<DvBusinessObjectAnalysis> implements IDvBusinessObjectAnalysisProvider {

	public DvBusinessObjectAnalysisProvider() {
		super(DvBusinessObjectAnalysis.class);
	}

	@Override
	public ExecuteResult execute(ExecuteParams params) throws DubboProviderException {
		return DataSources.execute(DataSources.businessObject(params.getBusinessId()));
	}
}

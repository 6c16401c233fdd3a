/*
 * Provider stand-in (not the real provider program): the dimensions and metrics of business
 * objects; validation and column values are read from the object's SQL on its data source.
 */
package stubs.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dv.IDvDimensionMetricProvider;
import com.weltedex.entity.dv.DimAndMets;
import com.weltedex.entity.dv.DvDimensionMetric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class DvDimensionMetricProvider extends MemoryProvider<DvDimensionMetric> implements IDvDimensionMetricProvider {

	private static final String DIMENSION = "dimension";
	private static final String METRIC = "metric";

	public DvDimensionMetricProvider() {
		super(DvDimensionMetric.class);
	}

	/** The set saved for a business object replaces its earlier set. */
	@Override
	public void saveBatch(List<DvDimensionMetric> list) {
		for (DvDimensionMetric m : list) {
			for (DvDimensionMetric old : saved(m.getBusinessId())) {
				MemoryStore.delete(type, old.getId());
			}
		}
		for (DvDimensionMetric m : list) {
			MemoryStore.insert(m);
		}
	}

	@Override
	public DimAndMets getDimAndMets(DvDimensionMetric dimensionMetric) {
		DimAndMets result = new DimAndMets();
		result.setBusinessId(dimensionMetric.getBusinessId());
		result.setDimensions(new ArrayList<DvDimensionMetric>());
		result.setMetrics(new ArrayList<DvDimensionMetric>());
		for (DvDimensionMetric m : saved(dimensionMetric.getBusinessId())) {
			if (DIMENSION.equals(m.getType())) {
				result.getDimensions().add(m);
			} else if (METRIC.equals(m.getType())) {
				result.getMetrics().add(m);
			}
		}
		return result;
	}

	@Override
	public boolean validate(DvDimensionMetric dimensionMetric) throws DubboProviderException {
		DimAndMets saved = getDimAndMets(dimensionMetric);
		if (saved.getDimensions().isEmpty() || saved.getMetrics().isEmpty()) {
			return false;
		}
		List<String> columns = DataSources.columns(DataSources.businessObject(dimensionMetric.getBusinessId()));
		for (DvDimensionMetric m : saved(dimensionMetric.getBusinessId())) {
			if (!columns.contains(m.getColumnName())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public List<String> getDataByColumn(DvDimensionMetric dimensionMetric) throws DubboProviderException {
		return DataSources.values(DataSources.businessObject(dimensionMetric.getBusinessId()), dimensionMetric.getColumnName());
	}

	private List<DvDimensionMetric> saved(String businessId) {
		return businessId == null ? Collections.<DvDimensionMetric>emptyList() : findByMap(Collections.singletonMap("businessId", businessId));
	}
}

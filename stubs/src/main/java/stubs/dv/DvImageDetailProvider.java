/*
 * Provider stand-in (not the real provider program): charts of the chart library, all of them by
 * category or the commonly used ones.
 */
package stubs.dv;

import com.weltedex.dubbo.interprovider.dv.IDvImageDetailProvider;
import com.weltedex.entity.dv.DvImageDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;

public class DvImageDetailProvider extends MemoryProvider<DvImageDetail> implements IDvImageDetailProvider {

	public DvImageDetailProvider() {
		super(DvImageDetail.class);
	}

	/** Category id to the charts of that category. */
	@Override
	public Map<String, List<DvImageDetail>> getAllChartInfo() {
		Map<String, List<DvImageDetail>> all = new LinkedHashMap<String, List<DvImageDetail>>();
		for (DvImageDetail chart : findAll()) {
			all.computeIfAbsent(String.valueOf(chart.getCategoryId()), k -> new ArrayList<DvImageDetail>()).add(chart);
		}
		return all;
	}

	@Override
	public List<DvImageDetail> getCommonChartInfo() {
		return findByMap(Collections.singletonMap("isCommon", "1"));
	}
}

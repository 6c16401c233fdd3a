/*
 * Provider stand-in (not the real provider program): call counts per month of one year
 * ("year", the current one when absent) from the service call logs (RsServiceLogs); with
 * conditionFlag "1", of the service param.id only. Answers {"year", "total", "months": [12 counts]}.
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsServiceStatisticProvider;
import com.weltedex.entity.resource.RsServiceLogs;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.MemoryStore;

public class RsServiceStatisticProvider implements IRsServiceStatisticProvider {

	@Override
	public Map<String, Object> getStatisticsByMonth(Map<String, Object> map) {
		Calendar calendar = Calendar.getInstance();
		int year = map.get("year") == null ? calendar.get(Calendar.YEAR) : Integer.parseInt(String.valueOf(map.get("year")));
		Object param = map.get("param");
		Object serviceId = "1".equals(String.valueOf(map.get("conditionFlag"))) && param instanceof Map ? ((Map<?, ?>) param).get("id") : null;
		int[] months = new int[12];
		int total = 0;
		for (RsServiceLogs log : MemoryStore.find(RsServiceLogs.class,
				r -> serviceId == null || String.valueOf(serviceId).equals(r.getString("serviceId")))) {
			if (log.getCallTime() == null) {
				continue;
			}
			calendar.setTime(log.getCallTime());
			if (calendar.get(Calendar.YEAR) == year) {
				months[calendar.get(Calendar.MONTH)]++;
				total++;
			}
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("year", year);
		result.put("total", total);
		result.put("months", months);
		return result;
	}
}

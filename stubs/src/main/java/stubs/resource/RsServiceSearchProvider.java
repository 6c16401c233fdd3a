/*
 * Provider stand-in (not the real provider program): runs a service's query (serviceSql) over
 * JDBC on its registered source (datasourceId, type 00000000; see Sources). The request's values
 * of the service's input columns ("1") narrow the rows (as parameters); when the service has
 * output columns ("2"), only those are answered. Each call is logged (RsServiceLogs).
 */
package stubs.resource;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.interprovider.resource.IRsServiceSearchProvider;
import com.weltedex.entity.resource.RsServiceColumns;
import com.weltedex.entity.resource.RsServiceInfo;
import com.weltedex.entity.resource.RsServiceLogs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryStore;

public class RsServiceSearchProvider implements IRsServiceSearchProvider {

	@Override
	public String getSearchServiceData(Map<String, String> map) throws DubboProviderException {
		String sId = map.get("sId");
		RsServiceInfo service = MemoryStore.get(RsServiceInfo.class, sId);
		if (service == null || StringUtils.isBlank(service.getServiceSql())) {
			throw new DubboProviderException("服务不存在或没有查询：" + sId);
		}
		List<String> where = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		List<String> output = new ArrayList<String>();
		for (RsServiceColumns column : MemoryStore.find(RsServiceColumns.class, r -> sId.equals(r.getString("serviceId")))) {
			if ("1".equals(column.getType()) && StringUtils.isNotBlank(map.get(column.getName()))) {
				where.add(Sources.quote(column.getName()) + " = ?");
				values.add(map.get(column.getName()));
			} else if ("2".equals(column.getType())) {
				output.add(column.getName());
			}
		}
		String sql = "select * from (" + service.getServiceSql() + ") s" + (where.isEmpty() ? "" : " where " + String.join(" and ", where));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		try (Connection conn = Sources.connect(Sources.source(service.getDatasourceId()));
				PreparedStatement st = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.size(); i++) {
				st.setString(i + 1, values.get(i));
			}
			try (ResultSet rs = st.executeQuery()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					for (int c = 1; c <= meta.getColumnCount(); c++) {
						if (output.isEmpty() || output.contains(meta.getColumnLabel(c))) {
							row.put(meta.getColumnLabel(c), Sources.value(rs.getObject(c)));
						}
					}
					rows.add(row);
				}
			}
		} catch (SQLException e) {
			throw new DubboProviderException(e.getMessage());
		}
		RsServiceLogs log = new RsServiceLogs();
		log.setServiceId(sId);
		log.setClientId(map.get("clientId"));
		log.setCallTime(new Date());
		MemoryStore.insert(log);
		return JSON.toJSONString(rows);
	}
}

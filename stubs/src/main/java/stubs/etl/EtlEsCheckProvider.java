/*
 * Provider stand-in (not the real provider program and not Elasticsearch): checks the query settings
 * of an index input step. They are valid when the data source is a registered index source (type
 * "00000200"), an index is named, and the condition, when given, is a JSON object.
 */
package stubs.etl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.dubbo.interprovider.etl.IEtlEsCheckProvider;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.workflow.workflowui.input.indexdb.ElasticSelectSet;

import stubs.MemoryStore;

public class EtlEsCheckProvider implements IEtlEsCheckProvider {

	@Override
	public boolean checkEs(ElasticSelectSet set) {
		EtlDbSource source = MemoryStore.get(EtlDbSource.class, set.getDataSourceId());
		return check(source == null ? null : source.getSourceType(), set);
	}

	/** The check for a source of this type, null when unknown (also used for DG sources). */
	public static boolean check(String sourceType, ElasticSelectSet set) {
		if (!"00000200".equals(sourceType) || set.getIndex() == null
				|| set.getIndex().trim().isEmpty()) {
			return false;
		}
		String condition = set.getCondition();
		try {
			return condition == null || condition.trim().isEmpty() || JSON.parse(condition) instanceof JSONObject;
		} catch (JSONException e) {
			return false;
		}
	}
}

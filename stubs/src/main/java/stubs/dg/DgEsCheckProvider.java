/*
 * Provider stand-in (not the real provider program and not Elasticsearch): checks the query settings
 * of an index input step, as the ETL stand-in does: the data source is a registered DG index source
 * (type "00000200"), an index is named, and the condition, when given, is a JSON object.
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgEsCheckProvider;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.workflow.workflowui.input.indexdb.ElasticSelectSet;

import stubs.MemoryStore;
import stubs.etl.EtlEsCheckProvider;

public class DgEsCheckProvider implements IDgEsCheckProvider {

	@Override
	public boolean checkEs(ElasticSelectSet set) {
		DgDbSource source = MemoryStore.get(DgDbSource.class, set.getDataSourceId());
		return EtlEsCheckProvider.check(source == null ? null : source.getSourceType(), set);
	}
}

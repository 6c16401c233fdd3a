/*
 * Provider stand-in (not the real provider program and not a service runtime): DG services.
 * Publishing records the url and flag 1; starting and stopping record the status ("1" on, "0" off).
 * Each call answers with a text naming the services it changed.
 */
package stubs.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dg.IDgServerSummaryProvider;
import com.weltedex.entity.dg.DgServerSummary;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.etl.EtlStates;

public class DgServerSummaryProvider extends MemoryProvider<DgServerSummary> implements IDgServerSummaryProvider {

	public DgServerSummaryProvider() {
		super(DgServerSummary.class);
	}

	@Override
	public String saveServer(String ids, String url) throws DubboProviderException {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("url", url);
		values.put("flag", 1);
		return answer(EtlStates.mark(type, ids, values), "published " + ids + " at " + url, ids);
	}

	@Override
	public String updateStartByIds(String ids) throws DubboProviderException {
		return answer(EtlStates.mark(type, ids, Collections.singletonMap("status", "1")), "started " + ids, ids);
	}

	@Override
	public String updateStopByIds(String ids) throws DubboProviderException {
		return answer(EtlStates.mark(type, ids, Collections.singletonMap("status", "0")), "stopped " + ids, ids);
	}

	private static String answer(boolean done, String text, String ids) throws DubboProviderException {
		if (!done) {
			throw new DubboProviderException("unknown service among " + ids);
		}
		return text;
	}
}

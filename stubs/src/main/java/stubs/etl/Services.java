/*
 * Provider stand-in (not the real provider program and not a service runtime): ETL and DG
 * services (the entity class given). Publishing records the url and flag 1; starting and stopping
 * record the status ("1" on, "0" off). Each call answers with a text naming the services it changed.
 */
package stubs.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.MemoryProvider;

public class Services<T> extends MemoryProvider<T> {

	public Services(Class<T> type) {
		super(type);
	}

	public String saveServer(String ids, String url) throws DubboProviderException {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("url", url);
		values.put("flag", 1);
		return answer(EtlStates.mark(type, ids, values), "published " + ids + " at " + url, ids);
	}

	public String updateStartByIds(String ids) throws DubboProviderException {
		return answer(EtlStates.mark(type, ids, Collections.singletonMap("status", "1")), "started " + ids, ids);
	}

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

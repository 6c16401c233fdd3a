/*
 * Provider stand-in (not the real provider program): authorisations of apps (clientId) for
 * services (serviceId), one per pair. A token is handed out only for an authorised pair and is
 * kept on it, replacing the previous one; a token is valid for its service until replaced.
 */
package stubs.resource;

import com.weltedex.common.utils.IDGenerator;
import com.weltedex.dubbo.interprovider.resource.IRsServiceAuthInfoProvider;
import com.weltedex.entity.resource.RsServiceAuthInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsServiceAuthInfoProvider extends MemoryProvider<RsServiceAuthInfo> implements IRsServiceAuthInfoProvider {

	public RsServiceAuthInfoProvider() {
		super(RsServiceAuthInfo.class);
	}

	@Override
	public boolean saveAuthInfo(RsServiceAuthInfo auth) {
		if (auth(auth.getClientId(), auth.getServiceId()) != null) {
			return false;
		}
		auth.setAccessToken(null);
		super.save(auth);
		return true;
	}

	@Override
	public String getAccessToken(String clientId, String sId) {
		RsServiceAuthInfo auth = auth(clientId, sId);
		if (auth == null) {
			return null;
		}
		auth.setAccessToken(IDGenerator.getID());
		MemoryStore.update(auth);
		return auth.getAccessToken();
	}

	@Override
	public Map<String, String> checkAccessToken(String token, String sId) {
		Map<String, String> result = new HashMap<String, String>();
		List<RsServiceAuthInfo> found = MemoryStore.find(RsServiceAuthInfo.class,
				r -> token != null && token.equals(r.getString("accessToken")) && String.valueOf(sId).equals(r.getString("serviceId")));
		if (!found.isEmpty()) {
			result.put(sId, found.get(0).getClientId());
		}
		return result;
	}

	private RsServiceAuthInfo auth(String clientId, String serviceId) {
		List<RsServiceAuthInfo> found = MemoryStore.find(RsServiceAuthInfo.class,
				r -> String.valueOf(clientId).equals(r.getString("clientId")) && String.valueOf(serviceId).equals(r.getString("serviceId")));
		return found.isEmpty() ? null : found.get(0);
	}
}

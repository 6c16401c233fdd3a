/*
 * Provider stand-in (not the real provider program): database users. Enabling an account only
 * records its status; no account is made in a database.
 */
package stubs.db;

import com.weltedex.dubbo.interprovider.db.IAuthorizeUserProvider;
import com.weltedex.entity.db.AuthorizeUser;

public class AuthorizeUserProvider extends DbMemoryProvider<AuthorizeUser> implements IAuthorizeUserProvider {

	public AuthorizeUserProvider() {
		super(AuthorizeUser.class);
	}

	@Override
	public int countUsers() {
		return findAll().size();
	}

	@Override
	public Boolean updateByIds(String ids) {
		return AuthorizeDataProvider.setStatus(AuthorizeUser.class, ids, "1");
	}

	@Override
	public boolean checkName(String name) {
		return first("name", name) != null;
	}

	/** Refused while an account is enabled or holds data or file authorisations. */
	@Override
	public boolean deleteByIds(String ids) {
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			AuthorizeUser user = findById(id.trim());
			String userId = id.trim();
			if (user != null && ("1".equals(user.getStatus())
					|| !records("com.weltedex.entity.db.AuthorizeData", r -> userId.equals(r.getString("databaseUserId"))).isEmpty()
					|| !records("com.weltedex.entity.db.AuthorizeFile", r -> userId.equals(r.getString("databaseUserId"))).isEmpty())) {
				return false;
			}
		}
		return super.deleteByIds(ids);
	}
}

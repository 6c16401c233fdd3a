/*
 * Provider stand-in (not the real provider program): database users.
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
}

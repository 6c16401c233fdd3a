/*
 * Provider stand-in (not the real provider program): users. Passwords arrive as plain text and are
 * stored as their MD5.
 */
package stubs.platform;

import com.weltedex.common.utils.MD5Util;
import com.weltedex.dubbo.interprovider.platform.IUserProvider;
import com.weltedex.entity.platform.User;

import stubs.MemoryProvider;

public class UserProvider extends MemoryProvider<User> implements IUserProvider {

	public UserProvider() {
		super(User.class);
	}

	@Override
	public boolean checkName(User user) {
		return taken("userName", user.getUserName(), user.getId());
	}

	@Override
	public boolean checkLoginName(User user) {
		return taken("loginName", user.getLoginName(), user.getId());
	}

	@Override
	public User findByLoginName(String loginName) {
		return loginName == null ? null : first("loginName", loginName);
	}

	@Override
	public boolean checkUserInfo(String loginName, String passWord) {
		User user = findByLoginName(loginName);
		return user != null && passWord != null && MD5Util.md5(passWord).equals(user.getPassWord());
	}

	@Override
	public String save(User user) {
		if (user.getPassWord() != null) {
			user.setPassWord(MD5Util.md5(user.getPassWord()));
		}
		return super.save(user);
	}

	/** A password other than the stored MD5 is a new plain-text password. */
	@Override
	public boolean update(User user) {
		User stored = findById(user.getId());
		if (stored != null && user.getPassWord() != null && !user.getPassWord().equals(stored.getPassWord())) {
			user.setPassWord(MD5Util.md5(user.getPassWord()));
		}
		return super.update(user);
	}
}

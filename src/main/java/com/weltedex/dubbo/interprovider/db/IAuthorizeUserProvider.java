/*
 * Database-user provider: the base contract for AuthorizeUser plus a user count, bulk enabling, a
 * name check, and a deleteByIds that redeclares the base one with a refusal rule.
 */
package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.AuthorizeUser;

/**
 * 数据库用户
 */
public interface IAuthorizeUserProvider extends DubboBaseInterface<AuthorizeUser> {

	int countUsers() throws DubboProviderException;

	/** 启用账号（status 置为 "1"）；有不存在的 id 时为 false */
	Boolean updateByIds(String ids) throws DubboProviderException;

	/** 用户名已存在时为 true */
	boolean checkName(String name) throws DubboProviderException;

	/** 有账号仍在启用或已被授权时为 false，且不删除任何账号 */
	boolean deleteByIds(String ids) throws DubboProviderException;
}

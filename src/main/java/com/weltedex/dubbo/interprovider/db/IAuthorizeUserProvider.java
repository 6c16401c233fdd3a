package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.AuthorizeUser;

/**
 * 数据库用户
 */
public interface IAuthorizeUserProvider extends DubboBaseInterface<AuthorizeUser> {

	int countUsers() throws DubboProviderException;
}

/*
 * Declares the remote user service: the shared base operations for User, uniqueness checks on user
 * name and login name, a lookup by login name, and a login check that compares the MD5 of the
 * given password with the stored one.
 */
package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.User;

/**
 * 用户服务：保存和更新时收到的密码为明文，存储为 MD5
 */
public interface IUserProvider extends DubboBaseInterface<User> {

	/** 其他用户已使用该用户名时为 true */
	boolean checkName(User user) throws DubboProviderException;

	/** 其他用户已使用该登录名时为 true */
	boolean checkLoginName(User user) throws DubboProviderException;

	User findByLoginName(String loginName) throws DubboProviderException;

	/** 登录名存在且密码的 MD5 与存储的一致时为 true */
	boolean checkUserInfo(String loginName, String passWord) throws DubboProviderException;
}

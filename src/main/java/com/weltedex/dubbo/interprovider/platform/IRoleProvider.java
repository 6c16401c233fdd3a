/*
 * Declares the remote role service: the shared base operations for Role, checks that a role's name
 * or code is not used by another role, and a lookup of one role by its code.
 */
package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.Role;

/**
 * 角色服务
 */
public interface IRoleProvider extends DubboBaseInterface<Role> {

	/** 其他角色已使用该名称时为 true */
	boolean checkName(Role role) throws DubboProviderException;

	/** 其他角色已使用该编码时为 true */
	boolean checkCode(Role role) throws DubboProviderException;

	Role findByCode(String code) throws DubboProviderException;
}

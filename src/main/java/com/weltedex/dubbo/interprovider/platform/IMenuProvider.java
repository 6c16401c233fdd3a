package com.weltedex.dubbo.interprovider.platform;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.platform.Menu;

import java.util.List;

/**
 * 菜单服务
 */
public interface IMenuProvider extends DubboBaseInterface<Menu> {

	/** 用户所属角色的菜单 */
	List<Menu> findAppMenusByUserId(String userId) throws DubboProviderException;

	/** 角色的全部菜单 */
	List<Menu> findByRoleId(String roleId) throws DubboProviderException;

	/** 用户有权限的菜单及其上级菜单，子菜单在上级菜单之前 */
	List<Menu> getTreeMenus(String userId) throws DubboProviderException;
}

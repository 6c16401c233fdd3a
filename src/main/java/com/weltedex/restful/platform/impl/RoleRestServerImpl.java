/*
 * Serves role records over REST, routing the inherited generic operations to the role provider and
 * adding handlers tied to the current user. save and getRoleList scope roles to a tenant: the
 * user's id is stored as tenantId on save and used as the filter when listing. deleteByIds refuses
 * to delete any role still linked to a menu or a user. Every handler packs its outcome into the
 * inherited jsonView and returns that view as JSON.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IMenuRoleProvider;
import com.weltedex.dubbo.interprovider.platform.IRoleProvider;
import com.weltedex.dubbo.interprovider.platform.IUserProvider;
import com.weltedex.entity.platform.MenuRole;
import com.weltedex.entity.platform.Role;
import com.weltedex.entity.platform.User;
import com.weltedex.restful.platform.IRoleRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("base/roleRestServer")
public class RoleRestServerImpl extends BaseRestServerInterfaceImpl<Role> implements
		IRoleRestServer {

	private IRoleProvider roleProvider = PlatformConsumer.getRoleProvider();
	private IUserProvider userProvider = PlatformConsumer.getUserProvider();
	/**
	 * menuRoleProvider and userProvider are consulted only by deleteByIds, as reference checks
	 * before a delete.
	 */
	private IMenuRoleProvider menuRoleProvider = PlatformConsumer.getMenuRoleProvider();
	
	@Override
	public DubboBaseInterface<Role> getDubboBaseInterface() {
		return roleProvider;
	}
	
	public String save(String jsonStr) {
		String result="";
		try {
			Role role = JSON.parseObject(jsonStr, getEntityClass());
			String userId= super.getUserId();
			String userType=super.getUserType();
			if (role != null) {
				//当前用户类型为0时，角色code设为user
				if(userType.equalsIgnoreCase("0")){
					role.setCode("user");	
				}
				// The tenant is set to the current user's id, which getRoleList filters on, so a
				// saved role appears in its creator's list.
				role.setTenantId(userId);
				result = roleProvider.save(role);
				jsonView.successPack(result);					
				addOperationLog("保存数据", "jsonStr="+jsonStr, true);
			}
			
		} catch (DubboProviderException e) {
			String message = e.getMessage();
			// A provider error without a message still gives the client a readable failure text.
			if (StringUtils.isBlank(message)) {
				message = "保存数据失败！";
			}
			jsonView.failPack("false", message);
			addOperationLog("保存数据", "jsonStr="+jsonStr, false);
			log.error("RoleRestServerImpl save is error,{jsonStr:"+jsonStr+"},"+e.getMessage(), e);
		}
		
		result = JSON.toJSONString(jsonView);
		
		return result;
	}
	
	@Override
	public String checkName(String jsonStr){
		boolean flag=false;
		String result="";
		try {
			Role role = JSON.parseObject(jsonStr, getEntityClass());
			// checkName and checkCode have the same shape: the provider's boolean is serialized
			// and packed as the payload, and then the full view is returned.
			flag = roleProvider.checkName(role);
			result = JSON.toJSONString(flag);
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			log.error("check name error,{errorInfo:"+e.getMessage()+"}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	@Override
	public String checkCode(String jsonStr){
		boolean flag=false;
		String result="";
		try {
			Role role = JSON.parseObject(jsonStr, getEntityClass());
			flag = roleProvider.checkCode(role);
			result = JSON.toJSONString(flag);
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			log.error("check code error,{errorInfo:"+e.getMessage()+"}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	
	@Override
	public String getUserRole(){
		String result="";
		try {
			String roleId=super.getUserRoleId();
			// The role is looked up by the role id that the base class reports for the current
			// user, and only its code is returned.
			Role role=roleProvider.findById(roleId);
			result = JSON.toJSONString(role.getCode());
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			log.error("getUserRole error,{errorInfo:"+e.getMessage()+"}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;		
	}
	
	@Override
	public String findByCode(String code){
		String result="";
		try {
			Role role = roleProvider.findByCode(code);
			result = JSON.toJSONString(role);
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			log.error("findByCode error,{errorInfo:"+e.getMessage()+"}", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	@Override
	public String getRoleList() {
		try {
			Map<String, Object> map = Maps.newHashMap();
			String userId= super.getUserId();
			map.put("tenantId", userId);
			List<Role> roleList=roleProvider.findByMap(map);
			jsonView.successPack(JSON.toJSONString(roleList));
		} catch(DubboProviderException e) {
			jsonView.failPack(e);
			log.error("failed to query menu list", e);
		}
		return  JSON.toJSONString(jsonView);
	}

	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0;
		int total=0;
		StringBuffer deleteFailIds = new StringBuffer();
		try {
			if(!StringUtils.isBlank(ids)){
				// A blank ids string skips the loop and leaves count and total at zero, which the
				// count == total check reports as success.
				String[] idArray=ids.split(",");
				if(idArray!=null){
					total=idArray.length;
				}
				int i=0;
				for(String id:idArray){
					Role role=roleProvider.findById(id);
					//-----------在角色删除之前先检查menu_role----------
					Map<String,Object> map = Maps.newHashMap();
					
					// One map keyed by roleId serves both the menu-role lookup and the user
					// lookup, so both are matched on the same field name.
					map.put("roleId", id);
					List<MenuRole> menuRoles = menuRoleProvider.findByMap(map);
					//-----------在角色删除之前先检查是否有用户引用
					List<User> users=userProvider.findByMap(map);
					// A menu link is tested first, then a user link. Either one marks the id as
					// failed, and the role is not deleted.
					if(menuRoles!=null && !menuRoles.isEmpty()){
						flag = false;
					}else if(users!=null && !users.isEmpty()){
						flag = false;
					}
					else
						flag = roleProvider.deleteById(id);
					if(flag){
						++count;
					}else{
						if(i==0){
							deleteFailIds.append(id);
						}else{
							deleteFailIds.append(",").append(id);
						}
					}
					++i;
				}
			}
			// Example: for ids "3,4" where role 3 still has a menu and role 4 deletes, count is 1
			// and total is 2. The view is packed with "false", and the log lists "3" as the failed
			// id.
			if (count == total) {				
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids="+ids, true);
			} else {
				jsonView.successPack("false","成功删除"+count+"条数据，有"+(total-count)+"条数据删除失败！");
				addOperationLog("删除数据ids", "ids="+ids+"\\b,删除失败ids："+deleteFailIds.toString(), false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!"+e.getMessage());
			addOperationLog("删除数据", "id="+ids, false);
			log.error("RoleRestServerImpl deleteByIds is error,{Id:"+ids+"}", e);
		}
		
		return JSON.toJSONString(jsonView);
	}
}

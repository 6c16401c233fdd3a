/*
 * Serves resource pack records over REST, routing the inherited generic operations to the resource
 * pack provider and adding a name check and a bulk delete. Before deleting, it asks the app deploy
 * provider whether any deployment still refers to the pack; a pack in use is left in place and
 * counted as a failure. Both methods record their outcome with addOperationLog, pack the result
 * into the inherited jsonView and return that view serialized as JSON.
 */
package com.weltedex.restful.platform.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppDeployProvider;
import com.weltedex.dubbo.interprovider.platform.IResourcePackProvider;
import com.weltedex.entity.platform.AppDeploy;
import com.weltedex.entity.platform.ResourcePack;
import com.weltedex.restful.platform.IResourcePackRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("base/resourcePackRestServer")
public class ResourcePackRestServerImpl extends BaseRestServerInterfaceImpl<ResourcePack> implements IResourcePackRestServer {
	
	private IResourcePackProvider resourcePackService = PlatformConsumer.getResourcePackProvider();
	private IAppDeployProvider appDeployProvider = PlatformConsumer.getAppDeployProvider();

	@Override
	public DubboBaseInterface<ResourcePack> getDubboBaseInterface() {
		return resourcePackService;
	}

	@Override
	public String checkName(String jsonStr) {
		boolean flag = false;
		String result="";
		try {
			ResourcePack resourcePack = JSON.parseObject(jsonStr, getEntityClass());
			
			// If the parse yields null, for example for a JSON null body, nothing is packed or
			// logged, and the view is serialized as it stands.
			if (resourcePack != null) {
				flag = resourcePackService.checkName(resourcePack);
				result = JSON.toJSONString(flag);
				jsonView.successPack(result);
				
				addOperationLog("检查名称是否重复", "jsonStr="+jsonStr, true, "检查校验通过");
			}
			
		} catch (Exception e) {
			jsonView.failPack(e);
			
			addOperationLog("检查名称是否重复", "jsonStr="+jsonStr, false, "检查校验失败"+e.getMessage());
			log.error("JSON parse error,{jsonStr:"+jsonStr+"},"+e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		
		return result;
	}

	public String deleteByIds(String ids) {
		boolean flag = true;
		int count = 0;
		int total=0;
		StringBuffer deleteFailIds = new StringBuffer();
		try {
			
			// A blank ids string leaves total and count at zero, so the count == total test below
			// reports full success without deleting anything.
			if(!StringUtils.isBlank(ids)){
				String []idArray=ids.split(",");
				if(idArray!=null){
					total=idArray.length;
				}
				int i=0;
				for(String id:idArray){
					Map<String,Object> map = Maps.newHashMap();
					//-----删除之前检查是否在部署中被引用----------
					map.put("respackId", id);
					// Each id is looked up as respackId among deployments. A non-empty result
					// blocks the delete and marks that id as failed.
					List<AppDeploy> appDeploys = appDeployProvider.findByMap(map);
					if(appDeploys!=null && !appDeploys.isEmpty()){
						flag = false;
					}else{
						flag = resourcePackService.deleteById(id);
					}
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
			// Example: for ids "5,7" where pack 5 is deployed and pack 7 deletes, count is 1 and
			// total is 2. The view is then packed with "false", and the failed list "5" goes into
			// the operation log.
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

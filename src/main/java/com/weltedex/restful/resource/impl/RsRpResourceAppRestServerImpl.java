/*
 * REST endpoints for resource applications: each method parses the JSON request, calls the
 * resource-application, data-auth or application-detail provider obtained from ResConsumer, and
 * writes the outcome into the jsonView inherited from the base class, which it then serializes.
 * The session user comes from the base class and scopes the data. User type "0" sees and edits
 * every application; any other type is limited to its own, matched by appUserId. Most outcomes are
 * also recorded through addOperationLog. The one exception to the jsonView reply is a successful
 * getPage, which returns the page object itself.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.StringUtils;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsRpDataAuthProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpResourceAppDetailProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpResourceAppProvider;
import com.weltedex.entity.resource.RsRpDataAuth;
import com.weltedex.entity.resource.RsRpResourceApp;
import com.weltedex.entity.resource.RsRpResourceAppDetail;
import com.weltedex.restful.resource.IRsRpResourceAppRestServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 功能描述：申请资源服务层实现
 */
@Path("resource/rsRpResourceAppRestServer")
public class RsRpResourceAppRestServerImpl extends BaseRestServerInterfaceImpl<RsRpResourceApp> implements
		IRsRpResourceAppRestServer {

	/**
	 * The data-auth and detail providers are fetched once per instance, while the application
	 * provider is fetched again by getDubboBaseInterface.
	 */
	private IRsRpResourceAppProvider rsRpResourceAppService = ResConsumer.getRsRpResourceAppProvider();
	private IRsRpDataAuthProvider rsRpDataAuthService = ResConsumer.getRsRpDataAuthProvider();
	private IRsRpResourceAppDetailProvider rsRpResourceAppDetailProvider = ResConsumer.getRsRpResourceAppDetailProvider();

	@Override
	public DubboBaseInterface<RsRpResourceApp> getDubboBaseInterface() {
		// Reassigning the field keeps the base class and this class's own methods on the same
		// provider instance.
		rsRpResourceAppService = ResConsumer.getRsRpResourceAppProvider();
		return rsRpResourceAppService;
	}

	/**
	 * 根据条件分页查询资源后台资源
	 */
	@Override
	public String getPage(String jsonStr) {
		// With a blank request a fresh Page and an empty parameter map are used, so the query runs
		// unfiltered apart from the user restriction below.
		Page page = null;
		try {
			Map<String, Object> params = Maps.newHashMap();
			if (!StringUtils.isBlank(jsonStr)) {
				page = JSON.parseObject(jsonStr, Page.class);
				if (page != null) {
					RsRpResourceApp entity = null;
					if (page.getCondition() != null) {
						String objCondition = page.getCondition().toString();
						// A condition of "{}" counts as no filter, and entity stays null.
						if (StringUtils.isNotBlank(objCondition) && !"{}".equalsIgnoreCase(objCondition)) {
							entity = JSON.parseObject(objCondition, getEntityClass());
						}
					}
					// The condition entity's properties replace the empty map as query parameters.
					params = BeanObjectToMap.convertBean(entity);
				}
			} else {
				page = new Page();
			}
			String userType = super.getUserType();
			// Any type other than "0" is restricted to its own applications. For example, type "1"
			// with user id u1 adds appUserId=u1 to the parameters.
			if (!"0".equals(userType)) {
				params.put("appUserId", super.getUserId());
			}
			page = rsRpResourceAppService.findByPage(page, params);
			JSON result = (JSON) JSON.toJSON(page);
			jsonView.successPack(result);
			addOperationLog("分页查询", jsonStr, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("分页查询", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:" + jsonStr + "}", e);
			return JSON.toJSONString(jsonView);
		}
		// On success the page itself is returned, not jsonView. Dates are formatted to seconds and
		// null fields are kept in the output.
		return JSON.toJSONStringWithDateFormat(page, "yyyy-MM-dd HH:mm:ss",
                SerializerFeature.WriteMapNullValue);
	}

	/**
	 * 保存申请资源
	 */
	@Override
	public String save(String jsonStr) {
		String result = "";
		try {
			RsRpResourceApp entity = JSON.parseObject(jsonStr, RsRpResourceApp.class);
			if (entity != null) {
				// Applicant organization and user are always taken from the session, overwriting
				// whatever the request sent.
				entity.setAppOrgId(super.getOrgId());
				entity.setAppUserName(super.getUsername());
				entity.setAppUserId(super.getUserId());
				entity.setAppOrgName(super.getOrgName());
				result = rsRpResourceAppService.save(entity);
				// A provider result of "exists" only sets the message: no success pack and no log.
				// A null entity leaves jsonView untouched.
				if ("exists".equals(result)) {
					jsonView.setMessage("exists");
				} else {
					jsonView.successPack(result);
					addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
				}
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存数据失败！" + e.getMessage());
			addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
			log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * 修改申请资源
	 */
	@Override
	public String update(String jsonStr) {
		String result = "";
		try {
			RsRpResourceApp entity = JSON.parseObject(jsonStr, RsRpResourceApp.class);
			// Type "0" skips the ownership check entirely; every other type must own the stored
			// record.
			if (entity != null && !"0".equals(super.getUserType())) {
				// 与分页查询一致：非一级账户只能改本人的申请，且审批状态和申请人保持不变
				RsRpResourceApp stored = rsRpResourceAppService.findById(entity.getId());
				// A missing record or a record owned by another user fails early and is logged as
				// a failed update.
				if (stored == null || !super.getUserId().equals(stored.getAppUserId())) {
					jsonView.failPack("false", "更新数据失败！");
					addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
					return JSON.toJSONString(jsonView);
				}
				// Status and applicant fields are restored from the stored record, so a non-"0"
				// user cannot change them through the request.
				entity.setStatus(stored.getStatus());
				entity.setAppOrgId(stored.getAppOrgId());
				entity.setAppOrgName(stored.getAppOrgName());
				entity.setAppUserId(stored.getAppUserId());
				entity.setAppUserName(stored.getAppUserName());
			}
			if (entity != null) {
				result = String.valueOf(rsRpResourceAppService.update(entity));
				jsonView.successPack(result);
				addOperationLog("更新数据", "jsonStr=" + jsonStr, true);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "更新数据失败！" + e.getMessage());
			addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
			log.error("BaseRestServerInterfaceImpl update is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * 功能描述：获取发布字段
	 * @param jsonStr
	 * @return
	 */
	@Override
	public String getColumnList(String jsonStr) {
		String result = "";
		try {
			// A blank request still succeeds, with an empty string as the result.
			if(StringUtils.isNotBlank(jsonStr)){
				Map<String,Object> map = JSON.parseObject(jsonStr);
				String orgId = super.getOrgId();
				// The same map, now carrying the session orgId, filters both the data-auth columns
				// and the application details.
				map.put("orgId", orgId);
				List<RsRpDataAuth> rpDataAuthList = rsRpDataAuthService.findColumnList(map);
				List<RsRpDataAuth> resultList = new ArrayList<RsRpDataAuth>();
				List<RsRpResourceAppDetail> detailList = rsRpResourceAppDetailProvider.findByItemId(map);
				// Keeps data-auth columns whose columnId appears in no detail. For example, auth
				// columns A, B and C with a detail for B yield A and C.
				for (RsRpDataAuth rsRpDataAuth : rpDataAuthList) {
					boolean check = false;
					for (RsRpResourceAppDetail rsRpResourceAppDetail : detailList) {
						if (rsRpDataAuth.getColumnId().equals(rsRpResourceAppDetail.getColumnId())) {
							check = true;
							break;
						}
					}
					if (!check) {
						resultList.add(rsRpDataAuth);
					}
				}
				// The filtered list is serialized with yyyy-MM-dd dates and packed as a JSON
				// string.
				result = JSON.toJSONStringWithDateFormat(resultList, "yyyy-MM-dd");
			}
			addOperationLog("获取发布字段", "", true);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取发布字段", "", false);
			log.error("RsRpDataAuthRestServerImpl getPublishColumnList is error", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	/**
	 * 功能描述：根据条件判断当前机构是否可以申请
	 *
	 * @param jsonStr
	 * @return
	 */
	@Override
	public String checkApplication(String jsonStr) {
		try {
			// A null request returns jsonView unchanged; no operation log is written here.
			if(jsonStr!=null){
				Map<String, Object> map = JSON.parseObject(jsonStr);
				String orgId = super.getOrgId();// 机构ID
				map.put("orgId", orgId);
				// The session org fills both orgId and appOrgId, and status "0" with publishType
				// "1" narrows both lookups.
				map.put("appOrgId", orgId);
				map.put("status", "0");// 未审批
				map.put("publishType", "1");
				List<RsRpDataAuth> dataAuthList = rsRpDataAuthService.findColumnList(map);
				List<RsRpResourceApp> resourceAppList = rsRpResourceAppService.findByMap(map);
				// No matching columns gives false. Columns plus at least one pending application
				// also gives false. Only columns with no pending application give true.
				if(dataAuthList!=null && dataAuthList.size()>0){
					if(resourceAppList!=null && resourceAppList.size()>0){
						jsonView.successPack(false, "该数据当前机构暂时不能申请!");
					}else{
						jsonView.successPack(true, "该数据当前机构可以继续申请!");
					}
				}else{
					jsonView.successPack(false, "该数据当前机构已经申请");
				}
			}
		} catch (Exception e) {
			jsonView.failPack(e);
		}
		return JSON.toJSONString(jsonView);
	}
	/**
	 * 根据ids删除申请资源
	 * @param ids
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String deleteByIds(String ids){
		int count = 0;
		int total = 0;
		StringBuffer deleteFailIds = new StringBuffer();
		try{
			if (!com.weltedex.common.utils.StringUtils.isBlank(ids)) {
				// total counts every split entry. For example, "a,b,c" gives 3.
				String[] idArray = ids.split(",");
				if(idArray != null){
					total= idArray.length ;
				}
				for(String id :idArray){
					RsRpResourceApp resourceApp = rsRpResourceAppService.findById(id);
					// Status "0" (case-insensitive) blocks deletion; the id is collected for the
					// log and not counted.
					if(resourceApp.getStatus().equalsIgnoreCase("0")){//0为未审批，不能删除
						deleteFailIds.append(" "+id);
						continue;
					}
					rsRpResourceAppService.deleteById(id);
					count++;
				}
				
			}
			// Blank ids give count = total = 0 and report success. With 3 ids and one pending, the
			// message reports 2 deleted and 1 blocked.
			if(count == total){
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, true);
			}else{
				jsonView.successPack("false", "成功删除"+count+"条数据，有"+(total - count)+"条数据正在审批中不能删除!");
				addOperationLog("删除数据ids", "ids=" + ids+"\\b"+",删除失败ids："+deleteFailIds.toString(), false);
			}
		}catch(Exception e){
			jsonView.failPack("false","删除数据失败!");
			addOperationLog("删除数据", "id=" + ids, false);
			log.error("RsDcItemRestServerImpl deleteByIds is error,{Id:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
}

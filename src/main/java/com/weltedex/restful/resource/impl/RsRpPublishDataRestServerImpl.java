/*
 * Exposes REST operations on published resource data. Each operation takes a JSON string,
 * delegates to remote providers obtained from ResConsumer, and returns a JSON string. Writes
 * either split a comma-separated id list into one saved record per id, or cascade column-auth
 * updates. Queries build a parameter map from the page condition and can narrow it to the caller's
 * department via the org-id cookie. Every method fills the inherited jsonView and logs an
 * operation entry. The two paged queries differ in that they return the serialized page itself on
 * success.
 */
package com.weltedex.restful.resource.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.tool.StringUtils;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.CookieUtils;
import com.weltedex.dubbo.consumer.ResConsumer;
import com.weltedex.dubbo.interprovider.resource.IRsDgCatalogProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpDataAuthProvider;
import com.weltedex.dubbo.interprovider.resource.IRsRpPublishDataProvider;
import com.weltedex.dubbo.interprovider.resource.IRsUserFavoriteDataProvider;
import com.weltedex.entity.resource.RsDgCatalog;
import com.weltedex.entity.resource.RsRpDataAuth;
import com.weltedex.entity.resource.RsRpPublishData;
import com.weltedex.entity.resource.RsUserFavoriteData;
import com.weltedex.entity.resource.TreeNode;
import com.weltedex.restful.resource.IRsRpPublishDataRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("resource/rsRpPublishDataRestServer")
public class RsRpPublishDataRestServerImpl extends BaseRestServerInterfaceImpl<RsRpPublishData> implements IRsRpPublishDataRestServer {
	/**
	 * Provider references are fetched once when the instance is built and used directly by the
	 * methods below.
	 */
	private IRsRpPublishDataProvider rsRpPublishDataService = ResConsumer.getRsRpPublishDataProvider();
	private IRsDgCatalogProvider rsDgCatalogProvider = ResConsumer.getRsDgCatalogProvider();
	private IRsRpDataAuthProvider rsRpDataAuthProvider = ResConsumer.getRsRpDataAuthProvider();
	private IRsUserFavoriteDataProvider favoriteDataProvider =  ResConsumer.getRsUserFavoriteDataProvider();

	@Override
    public DubboBaseInterface<RsRpPublishData> getDubboBaseInterface() {
		// Re-fetches the publish-data provider and stores it in the field, so later calls in this
		// class use the same reference that is handed back here.
		rsRpPublishDataService = ResConsumer.getRsRpPublishDataProvider();
        return rsRpPublishDataService;
    }

	/**
	 * Publishes one entry per organization: orgIds is split on commas and each piece is written
	 * into dgCatalogId before saving the same object, so "a,b" yields two saves, with dgCatalogId
	 * a and then b. A null orgIds or a failed save ends in the catch, and any saves made before
	 * the failure remain.
	 */
	public String save(String jsonStr) {
		String result = "";
		try {
			RsRpPublishData rsRpPublishData = JSON.parseObject(jsonStr,getEntityClass());
			if (rsRpPublishData != null) {
				String [] orgIds = rsRpPublishData.getOrgIds().split(",");
				for(String orgId:orgIds){
					rsRpPublishData.setDgCatalogId(orgId);
					rsRpPublishDataService.save(rsRpPublishData);//保存发布表
				}
				// The empty result string is packed as data; success is only signalled when the
				// parsed object was non-null.
				jsonView.successPack(result,"数据发布成功!");
				addOperationLog("保存数据", "jsonStr=" + jsonStr, true);
			}
		} catch (Exception ex) {
			jsonView.failPack("false","数据发布失败！");
			addOperationLog("保存数据", "jsonStr=" + jsonStr, false);
			log.error("RsRpPublishDataRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + ex.getMessage(), ex);
		}
		return JSON.toJSONString(jsonView);
	}


	/**
	 * Updates the publish record first, then every column-auth entry from its columnList. If the
	 * list is null or one auth update fails, the catch reports failure while the earlier updates
	 * stay applied.
	 */
	public String update(String jsonStr) {

		try {
			RsRpPublishData publishData = JSON.parseObject(jsonStr, getEntityClass());
			if (publishData != null) {
				rsRpPublishDataService.update(publishData);
				List<RsRpDataAuth> rsRpDataAuths = publishData.getColumnList();
				for (RsRpDataAuth dataAuth : rsRpDataAuths) {
					rsRpDataAuthProvider.update(dataAuth);
				}
				jsonView.successPack("true","发布数据成功!");
				addOperationLog("更新数据", "jsonStr=" + jsonStr, true);
			}
		} catch (Exception e) {
			jsonView.failPack("false","发布数据失败！"+e.getMessage());
			addOperationLog("更新数据", "jsonStr=" + jsonStr, false);
			log.error("RsRpPublishDataRestServerImpl update is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String findThemePublishDataByPage(String jsonStr) {
		Page page = null;
		try {
			Map<String, Object> params = Maps.newHashMap();
			if (!StringUtils.isBlank(jsonStr)) {
				page = JSON.parseObject(jsonStr, Page.class);

				if (page != null) {

					// Condition stays null when absent, blank or exactly "{}", so no entity fields
					// feed the parameter map in that case.
					RsRpPublishData rsRpPublishData = null;
					if (page.getCondition() != null) {
						String objCondition = page.getCondition().toString();
						if (StringUtils.isNotBlank(objCondition) && !"{}".equalsIgnoreCase(objCondition)) {
							rsRpPublishData = JSON.parseObject(objCondition, getEntityClass());
						}
					}

					params = BeanObjectToMap.convertBean(rsRpPublishData);

					// String.valueOf turns a missing pageFlag into "null", so only an explicit "1"
					// triggers the department lookup.
					if(String.valueOf(params.get("pageFlag")).equalsIgnoreCase("1")){
						Map<String,Object> map = Maps.newHashMap();
						String orgId = CookieUtils.getOrgIdCookie(request);
						map.put("orgId",orgId);
						List<RsDgCatalog> catalogs = rsDgCatalogProvider.findByMap(map);
						// With no catalog for the cookie's org, the page is returned as parsed,
						// without querying the provider.
						if (catalogs.isEmpty()) {
							addOperationLog("分页查询", jsonStr, true);
							return JSON.toJSONStringWithDateFormat(page,"yyyy-MM-dd HH:mm:ss",SerializerFeature.WriteMapNullValue);
						}
						// Only the first matching catalog's id is used as deptId; for example,
						// catalogs [c1, c2] filter by c1 alone.
						params.put("deptId", catalogs.get(0).getId());
					}
				}

			} else {
				// Blank input queries with a fresh Page and an empty parameter map.
				page = new Page();
			}
			page = rsRpPublishDataService.findThemePublishDataByPage(page, params);
			JSON result = (JSON) JSON.toJSON(page);

			jsonView.successPack(result);
			addOperationLog("分页查询", jsonStr, true);
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("分页查询", jsonStr, false);
			log.error("RsRpPublishDataRestServerImpl findThemePublishDataByPage is error,{jsonStr:" + jsonStr + "}", ex);
			return JSON.toJSONString(jsonView);
		}

		// On success the page itself is returned with formatted dates and null map values kept;
		// the jsonView filled above is only returned on failure.
		return JSON.toJSONStringWithDateFormat(page,"yyyy-MM-dd HH:mm:ss",SerializerFeature.WriteMapNullValue);
	}

	@Override
	public String findPrimaryPublishDataByPage(String jsonStr) {
		Page page = null;
		try {
			Map<String, Object> params = Maps.newHashMap();
			if (!StringUtils.isBlank(jsonStr)) {
				page = JSON.parseObject(jsonStr, Page.class);

				if (page != null) {

					RsRpPublishData rsRpPublishData = null;
					if (page.getCondition() != null) {
						String objCondition = page.getCondition().toString();
						if (StringUtils.isNotBlank(objCondition) && !"{}".equalsIgnoreCase(objCondition)) {
							rsRpPublishData = JSON.parseObject(objCondition, getEntityClass());
						}
					}

					params = BeanObjectToMap.convertBean(rsRpPublishData);

					if(String.valueOf(params.get("pageFlag")).equalsIgnoreCase("1")){
						Map<String,Object> map = Maps.newHashMap();
						String orgId = CookieUtils.getOrgIdCookie(request);
						map.put("orgId",orgId);
						List<RsDgCatalog> catalogs = rsDgCatalogProvider.findByMap(map);
						if (catalogs.isEmpty()) {
							addOperationLog("分页查询", jsonStr, true);
							return JSON.toJSONStringWithDateFormat(page,"yyyy-MM-dd HH:mm:ss",SerializerFeature.WriteMapNullValue);
						}
						params.put("deptId", catalogs.get(0).getId());
					}
				}

			} else {
				page = new Page();
			}
			page = rsRpPublishDataService.findPrimaryPublishDataByPage(page, params);
			JSON result = (JSON) JSON.toJSON(page);

			jsonView.successPack(result);
			addOperationLog("分页查询", jsonStr, true);
		} catch (Exception ex) {
			jsonView.failPack(ex);
			addOperationLog("分页查询", jsonStr, false);
			log.error("RsRpPublishDataRestServerImpl findThemePublishDataByPage is error,{jsonStr:" + jsonStr + "}", ex);
			return JSON.toJSONString(jsonView);
		}

		return JSON.toJSONStringWithDateFormat(page,"yyyy-MM-dd HH:mm:ss",SerializerFeature.WriteMapNullValue);
	}

	@Override
	public String getAuthOrgList(String type,String itemId) {
		String result = "";
		try {
			if (StringUtils.isNotBlank(type)) {
				Map<String,Object> map = Maps.newHashMap();
				map.put("type",type);
				map.put("itemId",itemId);
				List<TreeNode> treeNodes = rsRpPublishDataService.getAuthOrgList(map);
				result = JSON.toJSONString(treeNodes);
			}
			addOperationLog("获取机构", "", true);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("获取机构", "", false);
			log.error("RsRpPublishDataRestServerImpl getAuthOrgList is error", e);
		}
		return JSON.toJSONStringWithDateFormat(jsonView,"yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public String checkHasPublish(String jsonStr){
		try {
			List<String> listStr = Lists.newArrayList();
			if (!StringUtils.isBlank(jsonStr)) {
				JSONObject jsonObject = JSON.parseObject(jsonStr);
				Map<String, Object> map = Maps.newHashMap();
				map.put("dcItemId",jsonObject.getString("dcItemId"));
				String [] arr = jsonObject.getString("dgCatalogId").split(",");
				for(int i=0;i<arr.length;i++){
					// The same map is reused for each id, overwriting dgCatalogId each round while
					// dcItemId stays fixed.
					map.put("dgCatalogId",arr[i]);
					List<RsRpPublishData> list = rsRpPublishDataService.findByMap(map);
					if(list !=null && list.size()>0){
						listStr.add(arr[i]);
					}
				}
			}
			if(listStr != null && listStr.size()>0){
				jsonView.successPack(listStr,"true");
			}else{
				// Blank input or no published ids packs null with "false"; a missing dgCatalogId
				// makes split throw and ends in the catch.
				jsonView.successPack(null,"false");
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("条件查询", jsonStr, false);
			log.error("RsRpPublishDataRestServerImpl getByWhere is error，{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String deletePublish(String jsonStr){
		try {
			boolean flag = false;
			if (StringUtils.isNotBlank(jsonStr)) {
				JSONObject jsonObject = JSON.parseObject(jsonStr);
				Map<String,Object> map = jsonObject;
				List<RsRpPublishData> list = rsRpPublishDataService.findByMap(map);
				if(list !=null && list.size()>0) {
					RsRpPublishData publishData = list.get(0);

					/*收藏表判断，没有则允许删除*/
					Map<String,Object> queryMap = Maps.newHashMap();
					queryMap.put("tableId",publishData.getDcItemId());
					queryMap.put("orgId",jsonObject.getString("dgCatalogId"));
					List<RsUserFavoriteData> favoriteDatas = favoriteDataProvider.findByMap(queryMap);

					if(favoriteDatas.isEmpty()){
						rsRpPublishDataService.deleteById(publishData.getId());
						flag = true;
					}
				}
			}
			// flag stays false for blank input, for no match, or for existing favorites, and all
			// three cases get the same refusal message.
			if(flag){
				jsonView.successPack("true","删除数据成功!");
				addOperationLog("删除数据", "jsonStr=" + jsonStr, true);

			}else{
				jsonView.successPack("false","该机构已经添加收藏此数据，不能删除!");
				addOperationLog("删除数据", "jsonStr=" + jsonStr, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false","删除数据失败!");
			addOperationLog("删除数据", "jsonStr=" + jsonStr, false);
			log.error("RsRpPublishDataRestServerImpl deletePublish is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String getPublishData(String jsonStr) {
		String result = "";
		try {
			if (StringUtils.isNotBlank(jsonStr)) {
				Map<String,Object> map = JSON.parseObject(jsonStr);
				List<RsRpPublishData> rsRpPublishDataList = rsRpPublishDataService.findByMap(map);
				RsRpPublishData publishData = rsRpPublishDataList.get(0);

				map.put("publishId", publishData.getId());
				List<RsRpDataAuth> rsRpDataAuthList = rsRpDataAuthProvider.findColumnList(map);
				publishData.setColumnList(rsRpDataAuthList);
				// The record is serialized to a string before packing, so it travels as an
				// embedded JSON string inside the view.
				result = JSON.toJSONStringWithDateFormat(publishData, "yyyy-MM-dd HH:mm:ss");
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
}

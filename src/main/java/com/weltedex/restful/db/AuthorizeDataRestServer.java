/*
 * Exposes REST endpoints under db/authorizeDataRestServer for data authorizations, each linking a
 * database user to one version of a metadata item in a storage manager. Calls go to the
 * AuthorizeData provider from DataBaseConsumer, and each outcome is packed into the inherited
 * jsonView and returned as its JSON text. Status "1" marks a published authorization, which save
 * and deleteByIds refuse to change or remove.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.AuthorizeData;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@Path("db/authorizeDataRestServer")
public class AuthorizeDataRestServer extends BaseRestServerInterfaceImpl<AuthorizeData> {

	@Override
	public DubboBaseInterface<AuthorizeData> getDubboBaseInterface() {
		return DataBaseConsumer.getAuthorizeDataProvider();
	}

	/**
	 * 批量保存数据权限
	 */
	@Override
	public String save(String jsonStr) {
		// The body holds the shared fields (storageManager, databaseUserId, remark, role) plus a
		// mataDataList string such as "m1#v1,m2#v2" that names metadata id and version pairs.
		AuthorizeData dataAuthorize = JSON.parseObject(jsonStr, getEntityClass());
		Map<String, AuthorizeData> daMap = Maps.newHashMap();
		Map<String, Object> daQuery = Maps.newHashMap();
		daQuery.put("storageManager", dataAuthorize.getStorageManager());
		daQuery.put("databaseUserId", dataAuthorize.getDatabaseUserId());
		try {
			List<AuthorizeData> list = getDubboBaseInterface().findByMap(daQuery);
			if (!list.isEmpty()) {
				for (AuthorizeData da : list) {
					// Indexes existing authorizations by user#metadata#version so each submitted
					// pair is matched in one lookup; for example, user u1 with pair m1#v1 gives
					// the key u1#m1#v1.
					daMap.put(da.getDatabaseUserId() + "#" + da.getMetadataId() + "#" + da.getMetaVersionId(), da);
				}
			}
			String metadataStr = JSON.parseObject(jsonStr).getString("mataDataList");// 元数据集合
			String key = "";
			AuthorizeData bean = null;
			if (StringUtils.isNotBlank(metadataStr)) {
				for (String idStr : metadataStr.split(",")) {
					String[] ids = idStr.split("#");
					key = (dataAuthorize.getDatabaseUserId() + "#" + ids[0] + "#" + ids[1]);
					// A matched entry is updated and then removed from daMap, so after the loop
					// daMap holds only the authorizations that were not resubmitted.
					if (daMap.containsKey(key)) {//修改
						bean = daMap.get(key);
						// A published match ends the request at once, and by then the pairs
						// earlier in the loop have already been written.
						if (bean.getStatus().equalsIgnoreCase("1")) {
							jsonView.failPackMessage("该数据已被发布，请先取消发布", "isDeploy");
							return JSON.toJSONString(jsonView);
						}
						bean.setUpdateDate(new Date());
						bean.setRemark(dataAuthorize.getRemark());
						bean.setRole(dataAuthorize.getRole());
						getDubboBaseInterface().update(bean);// 更新授权
						daMap.remove(key);// 移除已有的记录
					} else {//新增
						// The parsed request object is reused for every new pair, and its id is
						// cleared before each save so that no id from the request body is passed
						// on.
						dataAuthorize.setMetadataId(ids[0]);// id
						dataAuthorize.setMetaVersionId(ids[1]);// 版本号
						dataAuthorize.setId(null);
						getDubboBaseInterface().save(dataAuthorize);
					}
				}
			}
			// 未再提交的已有授权予以删除（已发布的不能删除）
			List<String> ids = Lists.newArrayList();
			// If any leftover is published, the request ends with the isDeploy message and none of
			// the leftovers are deleted.
			for (AuthorizeData model : daMap.values()) {
				if ("1".equalsIgnoreCase(model.getStatus())) {
					jsonView.failPackMessage("该数据已被发布，请先取消发布", "isDeploy");
					return JSON.toJSONString(jsonView);
				}
				ids.add(model.getId());
			}
			DataBaseConsumer.getAuthorizeDataProvider().deleteByIds(String.join(",", ids));
			jsonView.successPack("true");
		} catch (Exception e) {
			// Parse and provider errors are packed into jsonView and logged, not thrown.
			jsonView.failPack(e);
			log.error("save or update dataAuthorize fail.", e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * 根据数据源id和数据库用户id，查询元数据
	 * 
	 * @param storageManagerId 数据源id
	 * @param databaseUserId 数据用户id
	 * @return 查询所有已授权的元数据
	 */
	@GET
	@Path("findMetaDataAndVersionByStorageId")
	public String findMetaDataAndVersionByStorageId(
			@QueryParam(value = "storageManagerId") String storageManagerId,
			@QueryParam(value = "databaseUserId") String databaseUserId) {
		// If either parameter is blank or nothing matches, the result stays empty and is still
		// packed as a success.
		String result = "";
		try {
			if (StringUtils.isNotBlank(storageManagerId) && StringUtils.isNotBlank(databaseUserId)) {
				Map<String, Object> map = Maps.newHashMap();
				map.put("storageManager", storageManagerId);
				map.put("databaseUserId", databaseUserId);
				List<AuthorizeData> list = getDubboBaseInterface().findByMap(map);
				if (list != null && list.size() > 0) {
					result = listToJsonArray(list).toJSONString();
				}
			}
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			e.printStackTrace();
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * Builds options whose id is metadataId#metaVersionId, the same pair format that save reads
	 * from mataDataList, and whose label is the table name.
	 */
	private JSONArray listToJsonArray(List<AuthorizeData> list) {
		JSONArray array = new JSONArray();
		for (AuthorizeData dataAuthorize : list) {
			JSONObject data = new JSONObject();
			data.put("id", dataAuthorize.getMetadataId() + "#" + dataAuthorize.getMetaVersionId());
			data.put("label", dataAuthorize.getTableName());
			array.add(data);
		}
		return array;
	}

	/**
	 * 发布数据授权
	 * 
	 * @param ids
	 * @return
	 */
	@GET
	@Path("deploy")
	public String deploy(@QueryParam("ids") String ids) {
		boolean result = false;
		try {
			// A false result from the provider is packed as a failure with the text "false", and
			// exceptions are packed and logged.
			result = DataBaseConsumer.getAuthorizeDataProvider().deploy(ids);
			if (result) {
				jsonView.successPack("true");
			} else {
				jsonView.failPack("false");
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("deploy the dataSource data error,{" + "dataSourceId:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@GET
	@Path("unDeploy")
	public String undeploy(@QueryParam("ids") String ids) {
		boolean result = false;
		try {
			result = DataBaseConsumer.getAuthorizeDataProvider().undeploy(ids);
			if (result) {
				jsonView.successPack("true");
			} else {
				jsonView.failPack("false");
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("deploy the dataSource data error,{" + "dataSourceId:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * 删除授权数据 
	 * @param ids
	 * @return 根据主键删除
	 */
	@Override
	public String deleteByIds(String ids) {
		try {
			if (StringUtils.isBlank(ids)) {
				jsonView.failPack("false", "无效的参数!");
				return JSON.toJSONString(jsonView);
			}
			// 检查授权是否已发布，已发布的数据授权不能删除
			if (checkDeleteStatus(ids)) {
				jsonView.failPack("false", "已发布状态的数据不能删除!");
				return JSON.toJSONString(jsonView);
			}
			DataBaseConsumer.getAuthorizeDataProvider().deleteByIds(ids);
			jsonView.successPack("true", "删除数据成功!");
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!");
			addOperationLog("删除数据", "id=" + ids, false, e.getMessage());
			log.error("dataSourceRestServer deleteByIds is error,{" + "Id:" + ids + "}", e);
			return JSON.toJSONString(jsonView);
		}
		// Only the successful path reaches this log; the blank, published and failed paths return
		// earlier.
		addOperationLog("删除数据源成功!", "id=" + ids, true);
		return JSON.toJSONString(jsonView);
	}

	/**
	 * 
	 * @param ids
	 * @return 检查权限状态能够删除，只有发布状态的不能删除
	 * @throws DubboProviderException
	 */
	private boolean checkDeleteStatus(String ids) throws DubboProviderException {
		// Returns true at the first non-blank id that is unknown or has status "1"; blank
		// segments, such as the middle one in "a,,b", are skipped.
		String[] idArray = ids.split(",");
		for (String id : idArray) {
			if (StringUtils.isNotBlank(id)) {
				AuthorizeData dataAuthorize = DataBaseConsumer.getAuthorizeDataProvider().findById(id);
				if (dataAuthorize == null || dataAuthorize.getStatus().equals("1")) {
					return true;
				}
			}
		}
		return false;
	}
	
	@GET
	@Path("checkIsUse")
	public String checkIsUse(@QueryParam("ids") String ids) {
		// Reports whether any listed id is published and stops at the first one found; a lookup
		// failure is packed as an error.
		boolean flag = false;
		String[] idArray = ids.split(",");
		try {
			for (String id : idArray) {
				AuthorizeData dataAuthorize = DataBaseConsumer.getAuthorizeDataProvider().findById(id);
				if (dataAuthorize.getStatus().equalsIgnoreCase("1")) {
					flag = true;
					break;
				}
			}
			jsonView.successPack(String.valueOf(flag));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("checkIsUse the dataAuthorize data error,{" + "dataSourceId:" + ids + "}", e);
		}

		return JSON.toJSONString(jsonView);
	}
}

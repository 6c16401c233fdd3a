/*
 * Exposes REST endpoints under db/authorizeFileRestServer for file authorizations, which tie a
 * database user to a file storage. Calls go to the AuthorizeFile provider from DataBaseConsumer,
 * and each outcome is packed into the inherited jsonView and returned as JSON text. Saving is
 * passed whole to the provider's saveOrUpdate. Deletion first checks that no listed authorization
 * is published (status "1") or unknown.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.AuthorizeFile;

import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@Path("db/authorizeFileRestServer")
public class AuthorizeFileRestServer extends BaseRestServerInterfaceImpl<AuthorizeFile> {

	@Override
	public DubboBaseInterface<AuthorizeFile> getDubboBaseInterface() {
		return DataBaseConsumer.getAuthorizeFileProvider();
	}
	
	/**
	 * 保存/更新文件授权数据
	 */
	@Override
	public String save(String jsonStr){
		// The provider parses the raw JSON itself and returns a map: the boolean "result" entry
		// says whether it succeeded, and "message" gives the failure text.
		Map<Object, Object> result = DataBaseConsumer.getAuthorizeFileProvider().saveOrUpdate(jsonStr);
		if (!(boolean)result.get("result")) {
			jsonView.failPackMessage((String)result.get("message"), "发布失败");
		} else {
			jsonView.successPack(true);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@GET
	@Path("deploy")
	public String deploy (@QueryParam(value = "ids") String ids) {
		try {
			// Success is packed only when the provider returns true; exceptions are packed and
			// logged.
			boolean result = DataBaseConsumer.getAuthorizeFileProvider().deploy(ids);
			if (result) {
				jsonView.successPack("true");
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("deploy the FileAuthorize data error,{" + "dataSourceId:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@GET
	@Path("unDeploy")
	public String undeploy(@QueryParam("ids") String ids) {
		try {
			// Packs the outcome of the provider's undeploy call the same way deploy packs its own.
			boolean result = DataBaseConsumer.getAuthorizeFileProvider().undeploy(ids);
			if (result) {
				jsonView.successPack("true");
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("deploy the FileAuthorize data error,{" + "dataSourceId:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@GET
	@Path("checkIsUse")
	public String checkIsUse(@QueryParam("ids") String ids) {
		// The result is true if any listed id has status "1", and the loop stops at the first such
		// id.
		boolean flag = false;
		String[] idArray = ids.split(",");
		try {
			for (String id : idArray) {
				AuthorizeFile fileAuthorize = DataBaseConsumer.getAuthorizeFileProvider().findById(id);
				if (fileAuthorize.getStatus().equalsIgnoreCase("1")) {
					flag = true;
					break;
				}
			}
			jsonView.successPack(String.valueOf(flag));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("checkIsUse the FileAuthorize data error,{"+
					"dataSourceId:"+ids+"}",e);
		}
		return JSON.toJSONString(jsonView);
	}
	
	@GET
	@Path("findByFileStorageIdAndDBUserId")
	public String findByFileStorageIdAndDBUserId(
			@QueryParam(value = "filesystemConfigId") String fileStorageId,
			@QueryParam(value = "dbUserId") String dbUserId) {
		String result = "";
		try {
			// If either filesystemConfigId or dbUserId is blank, the list stays null and an empty
			// string is packed as a success.
			List<AuthorizeFile> list = findListByFileStorageIdAndDBUserId(fileStorageId, dbUserId);
			if (list != null && !list.isEmpty()) {
				result = jsonToStr(list);
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	private List<AuthorizeFile> findListByFileStorageIdAndDBUserId(String filesystemConfigId, String dbUserId)
			throws Exception {
		List<AuthorizeFile> list = null;
		try {
			if (StringUtils.isNotBlank(filesystemConfigId, dbUserId)) {
				Map<String, Object> map = Maps.newHashMap();
				map.put("filesystemConfigId", filesystemConfigId);
				// The query key is databaseUserId, although the request parameter is named
				// dbUserId.
				map.put("databaseUserId", dbUserId);
				list = getDubboBaseInterface().findByMap(map);
			}
		} catch (Exception e) {
			log.error("Query fileStorage list fail.{filesystemConfigId:" + filesystemConfigId + ",dbUserId:"
					+ dbUserId + "}", e);
			// Provider errors are logged with both keys and rethrown wrapped, so the endpoint
			// packs them as failures.
			throw new Exception(e);
		}

		return list;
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
			//检查授权是否已发布，已发布的数据授权不能删除
			if (checkDeleteStatus(ids)) {
				jsonView.failPack("false", "已发布授权的数据不能删除!");
				return JSON.toJSONString(jsonView);
			}
			DataBaseConsumer.getAuthorizeFileProvider().deleteByIds(ids);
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
		// Returns true at the first non-blank id that is unknown or has status "1"; blank segments
		// are skipped.
		String[] idArray = ids.split(",");
		for (String id : idArray) {
			if (StringUtils.isNotBlank(id)) {
				AuthorizeFile fileAuthorize = DataBaseConsumer.getAuthorizeFileProvider().findById(id);
				if (fileAuthorize == null ||fileAuthorize.getStatus().equals("1")) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Maps each authorization to an id/label pair built from the file storage id and name, and
	 * serializes the list as a JSON array of such objects.
	 */
	private String jsonToStr(List<AuthorizeFile> fileAuthList) {
		List<Map<String, String>> list = Lists.newArrayList();
		for (AuthorizeFile fa : fileAuthList) {
			Map<String, String> label = Maps.newHashMap();
			label.put("id", fa.getFileStorageId());
			label.put("label", fa.getFileStorageName());
			list.add(label);
		}
		return JSON.toJSONString(list);
	}
}

/*
 * Exposes REST endpoints under db/authorizeUserRestServer for database user accounts, backed by
 * the AuthorizeUser provider from DataBaseConsumer. Save assigns a fresh id, start and stop change
 * account status in bulk, getByWhere supplies a default status filter, and deleteByIds leaves the
 * decision to refuse to the provider. Each endpoint packs its outcome into the inherited jsonView
 * and returns its JSON text.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.IDGenerator;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.AuthorizeUser;

import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("db/authorizeUserRestServer")
public class AuthorizeUserRestServer extends BaseRestServerInterfaceImpl<AuthorizeUser> {

	@Override
	public DubboBaseInterface<AuthorizeUser> getDubboBaseInterface() {
		return DataBaseConsumer.getAuthorizeUserProvider();
	}

	/**
	 * MODEL转换成实体类，并保存用户
	 * 
	 * @param jsonStr
	 * @return
	 */
	@Override
	public String save(String jsonStr) {
		String result = "";
		try {
			AuthorizeUser dataBaseUser = JSON.parseObject(jsonStr, getEntityClass());
			if (dataBaseUser != null) {
				// Any id sent in the body is replaced with one from IDGenerator before saving, and
				// the client receives the id the provider returns.
				dataBaseUser.setId(IDGenerator.getID());
				String id = getDubboBaseInterface().save(dataBaseUser);
				jsonView.successPack(id);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * MODEL转换成实体类，并更新用户
	 * 
	 * @param jsonStr
	 * @return
	 */
	@Override
	public String update(String jsonStr) {
		String result = "";
		try {
			AuthorizeUser dataBaseUser = JSON.parseObject(jsonStr, getEntityClass());
			if (dataBaseUser != null) {
				dataBaseUser.setPassWord(dataBaseUser.getPassWord());
				boolean flag = getDubboBaseInterface().update(dataBaseUser);
				jsonView.successPack(flag);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error," + e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	/**
	 * 启动多个用户账号，使用账号
	 * 
	 * @param ids
	 * @return
	 */
	@GET
	@Path("start")
	public String startTask(@QueryParam("ids") String ids) {
		Boolean flag = true;
		try {
			// Starting is handed to the provider's updateByIds over the comma-separated ids, and
			// its boolean is returned as text.
			flag = DataBaseConsumer.getAuthorizeUserProvider().updateByIds(ids);
			jsonView.successPack(flag.toString());
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error,{ids:" + ids + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * 停用多个用户账号
	 * 
	 * @param ids
	 * @return
	 */
	@GET
	@Path("stop")
	public String stopTask(@QueryParam("ids") String ids) {
		Boolean flag = true;
		AuthorizeUser dataBaseUser = null;
		try {
			// One entity carrying only status "0" is reused, with its id set before each update.
			// The loop goes on past a failed update, and the packed result is false if any single
			// update returned false.
			dataBaseUser = new AuthorizeUser();
			dataBaseUser.setStatus("0");
			String[] str = ids.split(",");
			for (String id : str) {
				dataBaseUser.setId(id);
				boolean isSuc = getDubboBaseInterface().update(dataBaseUser);
				if (!isSuc) {
					flag = isSuc;
				}
			}
			jsonView.successPack(flag.toString());
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error,{ids:" + ids + "}," + e.getMessage(), e);
		}
		return JSON.toJSONString(jsonView);
	}
	/**
	 * 验证用户名是否存在 true：存在
	 * @param name
	 * @return
	 */
	@GET
	@Path("checkName")
	@Produces("application/json")
	public String checkName(@QueryParam("name") String name) {
		boolean flag = false;
		String result = "";
		try {
			flag = DataBaseConsumer.getAuthorizeUserProvider().checkName(name);
			jsonView.successPack(flag);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error(e.getMessage(), e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	@Override
	public String getByWhere(String jsonStr) {
		if (StringUtils.isBlank(jsonStr)) {
			Map<String, Object> query = Maps.newHashMap();
			// A blank body becomes {"status":"1"}, so an empty query reaches the inherited
			// getByWhere as a filter on status 1.
			query.put("status", "1");
			jsonStr = JSON.toJSONString(query);
		}
		return super.getByWhere(jsonStr);
	}
	
	/**
	 * 删除数据库用户 如果用户已经使用，则拒绝删除
	 * @param ids
	 * @return
	 */
	@Override
	public String deleteByIds(String ids) {
		try {
			// The provider decides whether deletion may go ahead; a false result is packed as a
			// failure and logged as needing the account blocked first.
			boolean flag = DataBaseConsumer.getAuthorizeUserProvider().deleteByIds(ids);
			if (flag) {
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, true);
			} else {
				jsonView.failPack("false", "删除数据失败!");
				addOperationLog("删除数据", "id=" + ids, false);
				log.info("Please delete the user by id after block up it. ");	
			}
		} catch (DubboProviderException ex) {
			// Only DubboProviderException is caught here; any other exception propagates to the
			// caller.
			jsonView.failPack(ex);
			log.error("DeleteByIds error,{ids:"+ids+"},"+ex.getMessage(),ex);
		}
		return JSON.toJSONString(jsonView);
	}

}

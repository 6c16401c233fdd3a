/*
 * Generic REST handler base. Each operation calls the provider from getDubboBaseInterface, packs
 * the outcome into jsonView, records an operation log entry (save and update skip this in a few
 * branches) and returns JSON text. Request bodies are parsed with fastjson into the type given by
 * getEntityClass, and exceptions are caught and packed as failures rather than thrown. jsonView is
 * one field reused by every call on an instance, so anything a call does not overwrite stays from
 * the last one.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

import org.apache.log4j.Logger;

/**
 * 数据库模块的资源基类：实现本包 BaseRestServerInterface 的通用增删改查（byAll、byPage、byCondition、
 * {id}、deleting、creating、updating），子类只需给出服务提供者。每个请求一个实例（jsonView 是实例状态）。
 */
public abstract class BaseRestServerInterfaceImpl<T> implements BaseRestServerInterface {

	/**
	 * Date pattern used by the four read handlers; deleteByIds, save and update serialise with
	 * fastjson's default date output.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	protected JsonViewObject jsonView = new JsonViewObject();

	protected Logger log = Logger.getLogger(getClass());

	@Context
	protected HttpServletRequest request;

	/** 当前的服务提供者；每次操作都重新取 */
	public abstract DubboBaseInterface<T> getDubboBaseInterface();

	/** 实体类型，取自子类的泛型参数；原始类型的子类得到 Object */
	@SuppressWarnings("unchecked")
	protected Class<T> getEntityClass() {
		// Delegates to the entityClass helper in rest.impl, passing the runtime subclass and this
		// base class.
		return (Class<T>) com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl
				.entityClass(getClass(), BaseRestServerInterfaceImpl.class);
	}

	@Override
	public String getAll() {
		try {
			List<T> list = getDubboBaseInterface().findAll();
			jsonView.successPack(list);
			addOperationLog("查询全部", "", true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("查询全部", "", false);
			log.error("BaseRestServerInterfaceImpl getAll is error", e);
		}
		return JSON.toJSONStringWithDateFormat(jsonView, DATE_FORMAT);
	}

	@Override
	public String getPage(String jsonStr) {
		// Starts from an empty Page so that a blank body queries with its defaults; on failure,
		// this object, which may be the parsed request page, is what gets serialised.
		Page page = new Page();
		try {
			if (StringUtils.isNotBlank(jsonStr)) {
				page = JSON.parseObject(jsonStr, Page.class);
			}
			page = getDubboBaseInterface().findByPage(page,
					com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl.conditionMap(page, getEntityClass()));
			jsonView.successPack(page);
			addOperationLog("分页查询", jsonStr, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("分页查询", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:" + jsonStr + "}", e);
		}
		// Serialises the Page rather than jsonView and keeps null fields through
		// WriteMapNullValue, so this response has a different shape from the other handlers.
		return JSON.toJSONStringWithDateFormat(page, DATE_FORMAT, SerializerFeature.WriteMapNullValue);
	}

	@Override
	public String getByWhere(String jsonStr) {
		try {
			// A blank body gives a null entity, which is passed to BeanObjectToMap.convertBean as
			// is; otherwise the body becomes an entity, so for example {"name":"a"} sets only
			// name.
			T entity = StringUtils.isBlank(jsonStr) ? null : JSON.parseObject(jsonStr, getEntityClass());
			List<T> list = getDubboBaseInterface().findByMap(BeanObjectToMap.convertBean(entity));
			jsonView.successPack(list);
			addOperationLog("条件查询", jsonStr, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("条件查询", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl getByWhere is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONStringWithDateFormat(jsonView, DATE_FORMAT);
	}

	@Override
	public String getById(String id) {
		try {
			T entity = getDubboBaseInterface().findById(id);
			// A missing row is packed as an empty JSON object instead of null.
			jsonView.successPack(entity == null ? new JSONObject() : entity);
			addOperationLog("条件查询", "id=" + id, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("条件查询", "id=" + id, false);
			log.error("BaseRestServerInterfaceImpl getById is error,{id:" + id + "}", e);
		}
		return JSON.toJSONStringWithDateFormat(jsonView, DATE_FORMAT);
	}

	@Override
	public String deleteByIds(String ids) {
		try {
			boolean flag = getDubboBaseInterface().deleteByIds(ids);
			// The boolean is packed as the text "true" or "false" with a matching message and also
			// decides the log outcome; a false result still goes through successPack.
			jsonView.successPack(String.valueOf(flag), flag ? "删除数据成功!" : "删除数据失败!");
			addOperationLog("删除数据", "ids=" + ids, flag);
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!" + e.getMessage());
			addOperationLog("删除数据", "ids=" + ids, false);
			log.error("BaseRestServerInterfaceImpl deleteByIds is error,{ids:" + ids + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String save(String jsonStr) {
		try {
			// A body that parses to null skips both the provider and the log, and the handler
			// returns jsonView as it already stands.
			T entity = JSON.parseObject(jsonStr, getEntityClass());
			if (entity != null) {
				String result = getDubboBaseInterface().save(entity);
				// The provider signals a duplicate by returning the literal "exists"; in that case
				// only the message is set and nothing is logged, while any other result is packed
				// as success data.
				if ("exists".equals(result)) {
					jsonView.setMessage("exists");
				} else {
					jsonView.successPack(result);
					addOperationLog("保存数据", jsonStr, true);
				}
			}
		} catch (Exception e) {
			jsonView.failPack("false", "保存数据失败！" + e.getMessage());
			addOperationLog("保存数据", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String update(String jsonStr) {
		try {
			T entity = JSON.parseObject(jsonStr, getEntityClass());
			if (entity != null) {
				boolean flag = getDubboBaseInterface().update(entity);
				// Unlike deleteByIds, the flag is packed as a boolean rather than its string form.
				jsonView.successPack(flag, flag ? "更新成功！" : "更新数据失败！");
				addOperationLog("更新数据", jsonStr, flag);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "更新数据失败！" + e.getMessage());
			addOperationLog("更新数据", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl update is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	/** 操作日志：写入日志文件，不抛异常 */
	protected void addOperationLog(String operation, String content, boolean success) {
		addOperationLog(operation, content, success, null);
	}

	protected void addOperationLog(String operation, String content, boolean success, String detail) {
		com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl.operationLog(log, request, operation, content,
				success, detail);
	}
}

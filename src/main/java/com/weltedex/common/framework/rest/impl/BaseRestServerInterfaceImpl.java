/*
 * Implements the REST operations generically: each parses the request's JSON text, calls the
 * provider returned by getDubboBaseInterface, packs the result or the exception message into
 * jsonView, writes an operation log line and returns JSON text. The entity class comes
 * reflectively from the subclass's type argument and is used to parse request bodies and
 * conditions. Every operation catches Exception, so provider failures reach the client as a
 * "false" envelope instead of being thrown. jsonView and the injected request are instance state
 * shared by all the methods.
 */
package com.weltedex.common.framework.rest.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.BaseRestServerInterface;
import com.weltedex.common.framework.rest.view.JsonViewObject;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.BeanObjectToMap;
import com.weltedex.common.utils.CookieUtils;
import com.weltedex.common.utils.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Context;

import org.apache.log4j.Logger;

/**
 * 资源基类：实现 BaseRestServerInterface 的通用增删改查，子类只需给出服务提供者。
 * 每个请求一个实例（jsonView 是实例状态）。
 */
public abstract class BaseRestServerInterfaceImpl<T> implements BaseRestServerInterface {

	/**
	 * Applied when a result list or object is turned into JSON text, so date fields appear in this
	 * text form.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Starts with status "false" and no message or data, which is what a path that packs nothing
	 * returns.
	 */
	protected JsonViewObject jsonView = new JsonViewObject();

	/**
	 * Named after the runtime subclass, so log lines show the concrete resource.
	 */
	protected Logger log = Logger.getLogger(getClass());

	@Context
	protected HttpServletRequest request;

	@Context
	protected HttpServletResponse response;

	/** 当前的服务提供者；每次操作都重新取 */
	public abstract DubboBaseInterface<T> getDubboBaseInterface();

	/** 实体类型，取自子类的泛型参数；原始类型的子类得到 Object */
	@SuppressWarnings("unchecked")
	protected Class<T> getEntityClass() {
		// Stops the search at this class, so only the type argument given to
		// BaseRestServerInterfaceImpl counts.
		return (Class<T>) entityClass(getClass(), BaseRestServerInterfaceImpl.class);
	}

	/** 资源类在基类 base 上的泛型实参；原始类型的子类得到 Object */
	public static Class<?> entityClass(Class<?> resource, Class<?> base) {
		// Walks up from the resource class. For class UserResource extends
		// BaseRestServerInterfaceImpl<User> the first step finds User; an intermediate subclass
		// just adds one step; reaching base or Object ends the loop with Object.
		for (Class<?> c = resource; c != null && c != base; c = c.getSuperclass()) {
			Type t = c.getGenericSuperclass();
			if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == base) {
				Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
				// A type variable argument, as in class X<E> extends
				// BaseRestServerInterfaceImpl<E>, is not a Class, so Object is returned.
				return arg instanceof Class ? (Class<?>) arg : Object.class;
			}
		}
		return Object.class;
	}

	/** 分页条件（实体的 JSON 对象文本）转成的查询 Map；没有条件或条件为 "{}" 时为空 Map */
	public static Map<String, Object> conditionMap(Page page, Class<?> entityClass) {
		Object entity = null;
		Object condition = page.getCondition();
		// Uses toString, so the condition may arrive as text or as a parsed JSON object whose text
		// form is JSON.
		if (condition != null && StringUtils.isNotBlank(condition.toString())
				&& !"{}".equals(condition.toString().trim())) {
			entity = JSON.parseObject(condition.toString(), entityClass);
		}
		// A null entity gives an empty map; otherwise every non-null property is a key, so
		// primitive fields of the entity always appear as conditions.
		return BeanObjectToMap.convertBean(entity);
	}

	@Override
	public String getPage(String jsonStr) {
		Page page = new Page();
		try {
			// A blank body keeps the default page: start row 0, page size 10.
			if (StringUtils.isNotBlank(jsonStr)) {
				page = JSON.parseObject(jsonStr, Page.class);
			}
			// The provider's returned page replaces the local one, and its rows and total make up
			// the response.
			page = getDubboBaseInterface().findByPage(page, conditionMap(page, getEntityClass()));
			jsonView.successPack(JSON.toJSON(page));
			addOperationLog("分页查询", jsonStr, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("分页查询", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:" + jsonStr + "}", e);
		}
		// The response is the page, not the envelope; null fields are written out. After a failure
		// it is the page as parsed from the request.
		return JSON.toJSONStringWithDateFormat(page, DATE_FORMAT, SerializerFeature.WriteMapNullValue);
	}

	@Override
	public String getAll() {
		try {
			List<T> list = getDubboBaseInterface().findAll();
			// Data is the list already serialized to JSON text, so the envelope carries it as a
			// string value.
			jsonView.successPack(JSON.toJSONStringWithDateFormat(list, DATE_FORMAT));
			addOperationLog("查询全部", "", true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("查询全部", "", false);
			log.error("BaseRestServerInterfaceImpl getAll is error", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String getByWhere(String jsonStr) {
		try {
			// A blank body gives a null entity and so an empty condition map.
			T entity = StringUtils.isBlank(jsonStr) ? null : JSON.parseObject(jsonStr, getEntityClass());
			List<T> list = getDubboBaseInterface().findByMap(BeanObjectToMap.convertBean(entity));
			jsonView.successPack(JSON.toJSONStringWithDateFormat(list, DATE_FORMAT));
			addOperationLog("条件查询", jsonStr, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("条件查询", jsonStr, false);
			log.error("BaseRestServerInterfaceImpl getByWhere is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String getById(String id) {
		try {
			// With a null id nothing is packed or logged, and the response is the initial "false"
			// envelope.
			if (id != null) {
				T entity = getDubboBaseInterface().findById(id);
				// Unlike the list methods, data is a JSON object tree, so the date format is
				// applied when the whole envelope is serialized below.
				jsonView.successPack(entity == null ? new JSONObject() : JSON.toJSON(entity));
				addOperationLog("条件查询", "id=" + id, true);
			}
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("条件查询", "id=" + id, false);
			log.error("BaseRestServerInterfaceImpl getById is error,{id:" + id + "}", e);
		}
		return JSON.toJSONStringWithDateFormat(jsonView, DATE_FORMAT);
	}

	@Override
	public String getByName(String name) {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			// A null name is put into the map as a null value.
			map.put("name", name);
			List<T> list = getDubboBaseInterface().findByMap(map);
			jsonView.successPack(JSON.toJSONStringWithDateFormat(list, DATE_FORMAT));
			addOperationLog("按名称查询", "name=" + name, true);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("按名称查询", "name=" + name, false);
			log.error("BaseRestServerInterfaceImpl getByName is error,{name:" + name + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String deleteById(String id) {
		try {
			boolean flag = getDubboBaseInterface().deleteById(id);
			// Status is "true" whenever the provider answered; the string data "true" or "false"
			// tells whether a row was deleted.
			jsonView.successPack(String.valueOf(flag), flag ? "删除数据成功!" : "删除数据失败!");
			addOperationLog("删除数据", "id=" + id, flag);
		} catch (Exception e) {
			jsonView.failPack("false", "删除数据失败!" + e.getMessage());
			addOperationLog("删除数据", "id=" + id, false);
			log.error("BaseRestServerInterfaceImpl deleteById is error,{id:" + id + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	@Override
	public String deleteByIds(String ids) {
		int count = 0;
		int total = 0;
		try {
			if (StringUtils.isNotBlank(ids)) {
				// Trailing empty entries are dropped by split; "a,b" where only a is deleted gives
				// count 1 and total 2, and the message reports 1 success and 1 failure.
				String[] idArray = ids.split(",");
				total = idArray.length;
				for (String id : idArray) {
					// An exception here leaves earlier ids already sent to deleteById and jumps to
					// the catch, which reports the whole call as failed.
					if (getDubboBaseInterface().deleteById(id.trim())) {
						++count;
					}
				}
			}
			// Also true when ids is blank, since both counts stay 0; both branches use status
			// "true", and data "true" or "false" tells them apart.
			if (count == total) {
				jsonView.successPack("true", "删除数据成功!");
				addOperationLog("删除数据", "ids=" + ids, true);
			} else {
				jsonView.successPack("false", "成功删除" + count + "条数据，有" + (total - count) + "条数据删除失败！");
				addOperationLog("删除数据", "ids=" + ids, false);
			}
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
			// When parsing yields null, nothing is packed or logged.
			T entity = JSON.parseObject(jsonStr, getEntityClass());
			if (entity != null) {
				String result = getDubboBaseInterface().save(entity);
				// The provider's "exists" answer only sets the message, leaving status and data as
				// they were (initially "false" and null) and writing no log line.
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
				// Data is a Boolean here, whereas deleteById packs the string form.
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

	/** 按组织查询数据：orgId 相等的记录 */
	@Override
	public String getTreeData(String orgId) {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			// Unlike the other operations, this one writes no operation log line.
			map.put("orgId", orgId);
			List<T> list = getDubboBaseInterface().findByMap(map);
			jsonView.successPack(JSON.toJSONStringWithDateFormat(list, DATE_FORMAT));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("BaseRestServerInterfaceImpl getTreeData is error,{orgId:" + orgId + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	/**
	 * These getters read the login cookies from the injected request, so they only work during a
	 * request.
	 */
	protected String getUserId() {
		return CookieUtils.getCookie(request, CookieUtils.USER_ID);
	}

	protected String getUserRoleId() {
		return CookieUtils.getCookie(request, CookieUtils.USER_ROLE_ID);
	}

	protected String getUserType() {
		return CookieUtils.getCookie(request, CookieUtils.USER_TYPE);
	}

	protected String getUsername() {
		return CookieUtils.getCookie(request, CookieUtils.USER_NAME);
	}

	protected String getLoginname() {
		return CookieUtils.getCookie(request, CookieUtils.LOGIN_NAME);
	}

	protected String getOrgId() {
		return CookieUtils.getCookie(request, CookieUtils.ORG_ID);
	}

	protected String getOrgName() {
		return CookieUtils.getCookie(request, CookieUtils.ORG_NAME);
	}

	/** 操作日志：写入日志文件，不抛异常 */
	protected void addOperationLog(String operation, String content, boolean success) {
		// A null detail leaves the detail part out of the log line.
		addOperationLog(operation, content, success, null);
	}

	protected void addOperationLog(String operation, String content, boolean success, String detail) {
		operationLog(log, request, operation, content, success, detail);
	}

	/** 操作日志：写入日志文件，不抛异常 */
	public static void operationLog(Logger log, HttpServletRequest request, String operation, String content,
			boolean success, String detail) {
		// For operation 删除数据, content id=7, success true and no detail the line reads
		// operation{user:<login name>,operation:删除数据,success:true,content:id=7}.
		try {
			log.info("operation{user:" + CookieUtils.getCookie(request, CookieUtils.LOGIN_NAME) + ",operation:"
					+ operation + ",success:" + success + ",content:" + content
					+ (detail == null ? "" : ",detail:" + detail) + "}");
		} catch (RuntimeException e) {
			log.error("addOperationLog is error", e);
		}
	}
}

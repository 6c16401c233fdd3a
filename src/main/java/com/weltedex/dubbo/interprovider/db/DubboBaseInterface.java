/*
 * Generic create, read, update and delete contract, with T as the entity type; provider interfaces
 * in this package extend it with a concrete entity. Every method may throw DubboProviderException.
 */
package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;

import java.util.List;
import java.util.Map;

/**
 * 数据库模块服务提供者的通用增删改查接口
 */
public interface DubboBaseInterface<T> {

	/**
	 * The id is a String, the same type that save returns, so save's result can be passed straight
	 * back here.
	 */
	T findById(String id) throws DubboProviderException;

	/**
	 * Takes no filter or page; findByMap and findByPage are the filtered alternatives.
	 */
	List<T> findAll() throws DubboProviderException;

	/** 按条件查询：非空的键值按文本相等比较 */
	List<T> findByMap(Map<String, Object> map) throws DubboProviderException;

	/** 按条件分页查询，填充page的rows和total */
	Page findByPage(Page page, Map<String, Object> map) throws DubboProviderException;

	/** 保存，返回记录的id */
	String save(T entity) throws DubboProviderException;

	/** 只更新非空字段；id不存在时返回false */
	boolean update(T entity) throws DubboProviderException;

	/** 按逗号分隔的id批量删除 */
	boolean deleteByIds(String ids) throws DubboProviderException;
}

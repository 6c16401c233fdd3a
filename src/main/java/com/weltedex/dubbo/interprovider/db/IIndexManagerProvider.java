package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.IndexManager;

/**
 * 索引库
 */
public interface IIndexManagerProvider extends DubboBaseInterface<IndexManager> {

	/** 另一个索引库已用此名称时为 true */
	boolean checkName(String id, String name) throws DubboProviderException;

	/** 索引库有文档类型或索引规则时为 true */
	boolean checkIsUse(String id) throws DubboProviderException;

	/** 有索引库仍在使用时为 false，且不删除任何索引库 */
	boolean deleteByIds(String ids) throws DubboProviderException;

	/** Elasticsearch 中该索引的文档类型 */
	String[] getDoctypes(String id) throws DubboProviderException;
}

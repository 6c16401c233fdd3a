/*
 * Document-type provider that links saved IndexDoctype records to their mappings in Elasticsearch.
 * createMapping builds a mapping in an existing index, updateMapping saves mappings and adds new
 * fields, and importAndSave reads an existing mapping back. deleteByIds redeclares the base delete
 * with a refusal rule.
 */
package com.weltedex.dubbo.interprovider.db;

import com.tscloud.sdk.cloudindexdb.exception.NotFoundIndexException;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.IndexDoctype;
import com.weltedex.entity.db.IndexDoctypeMapping;

import java.util.List;

/**
 * 文档类型
 */
public interface IIndexDoctypeProvider extends DubboBaseInterface<IndexDoctype> {

	/** 另一个文档类型已用此名称时为 true（注意参数顺序） */
	boolean checkName(String name, String id) throws DubboProviderException;

	/**
	 * Returns the saved mapping rows for a document type id, in the same list form that
	 * updateMapping and createMapping accept.
	 */
	List<IndexDoctypeMapping> getMappings(String id) throws DubboProviderException;

	/** 保存文档类型的映射，并把新字段加入 Elasticsearch 中已有的该类型 */
	void updateMapping(String id, List<IndexDoctypeMapping> mappings) throws DubboProviderException;

	/** 读取 Elasticsearch 中已有的该类型的映射并保存文档类型；类型不存在时为 false */
	boolean importAndSave(IndexDoctype doctype) throws DubboProviderException;

	/** 在 Elasticsearch 的索引中建立该类型的映射；索引不存在时抛出 NotFoundIndexException */
	void createMapping(String id, List<IndexDoctypeMapping> mappings) throws DubboProviderException, NotFoundIndexException;

	/** 有文档类型被索引规则使用时为 false，且不删除 */
	boolean deleteByIds(String ids) throws DubboProviderException;
}

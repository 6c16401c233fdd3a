package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.rest.view.Page;

import java.util.List;
import java.util.Map;

/**
 * 索引数据浏览（Elasticsearch 中的索引、类型和文档）
 */
public interface IIndexBrowseDataProvider {

	/** 按 {ip, port, clusterName, indexName, indexType, ids:"文档id,..."} 删除文档 */
	boolean deleteByIds(Map<String, Object> map) throws DubboProviderException;

	/** 按 {ip, port, clusterName, indexName, indexType, id} 取一个文档；不存在时为 null */
	Map<String, Object> findById(Map<String, Object> map) throws DubboProviderException;

	/** 索引库所在集群的全部索引及各自的类型 */
	Map<String, String[]> getIndexesAndTypes(String indexManagerId) throws DubboProviderException;

	/** 类型映射中的字段名 */
	List<String> getMappingByIndexAndType(String id, String index, String type) throws DubboProviderException;

	/** 清空类型下的文档，保留映射；类型不存在时为 false */
	boolean empty(String indexId, String index, String docType) throws DubboProviderException;

	/** 只取字段 fieldName 的值等于 storageName 的文档；两者有一个为 null 时不过滤 */
	Page getDataListByPage(String id, String index, String type, String storageName, String fieldName, Page page)
			throws DubboProviderException;

	/** 类型下文档的一页，每行是文档的字段加上 "_id" */
	Page getDataListByPage(String id, String index, String type, Page page) throws DubboProviderException;

	/** 删除类型及其全部文档；类型不存在时为 false */
	boolean deleteAll(String id, String index, String type) throws DubboProviderException;
}

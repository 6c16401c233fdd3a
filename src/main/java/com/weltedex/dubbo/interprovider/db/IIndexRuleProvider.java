package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;
import com.weltedex.entity.db.IndexRule;
import com.weltedex.entity.db.IndexRuleMapping;

import java.util.List;
import java.util.Map;

/**
 * 索引规则
 */
public interface IIndexRuleProvider extends DubboBaseInterface<IndexRule> {

	/** 已有此名称的规则时为 true */
	boolean checkName(String name) throws DubboProviderException;

	/** 另一条规则已用同一索引库和文档类型时为 true */
	boolean checkDocType(IndexRule rule) throws DubboProviderException;

	/** Elasticsearch 中该类型的映射：{"properties":{列名:{"type":类型}}}；类型不存在时为 null */
	Map<String, Object> getIndexCols(String indexId, String docType) throws DubboProviderException;

	/** 规则的文档类型中已有数据时为 true */
	boolean checkIsUse(String id) throws DubboProviderException;

	/** 版本的字段 */
	List<DatabaseMetaDataRdbmsInfo> findColumn(String versionId) throws DubboProviderException;

	/** 该索引库各规则的字段 */
	List<IndexRuleMapping> findExistColumn(String indexId) throws DubboProviderException;

	/** 另有规则与要删除的规则同索引库、同文档类型时为 false，且不删除 */
	boolean deleteByIds(String ids) throws DubboProviderException;

	/** 该类型下的元数据 */
	List<DatabaseMetaData> findMetaData(String metaDataTypeId) throws DubboProviderException;

	/** 从源数据表刷新规则的字段（clear 时全部重建），并把表中的数据导入文档类型（clear 时先清空） */
	void updateAndImportFromDB(String id, boolean clear) throws DubboProviderException;
}

/*
 * Table-metadata provider built on the base contract for DatabaseMetaData. Its lookups go by
 * storage id, by source type code, by table id or by database-type node, and updateTableField
 * syncs the latest version's fields from the real table structure.
 */
package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.workflow.db.DataColumn;

import java.util.List;
import java.util.Map;

/**
 * 数据表元数据
 */
public interface IDatabaseMetaDataProvider extends DubboBaseInterface<DatabaseMetaData> {

	/** 某一数据库类型下的元数据类型节点 {id,name,parentId} */
	List<Map<String, String>> metadataTypeTree(String dbNodeCode) throws DubboProviderException;

	/** 同一数据源下已有同名元数据时为 true */
	boolean checkName(DatabaseMetaData metaData) throws DubboProviderException;

	/** 元数据被引用时为 true */
	boolean checkIsUse(String id) throws DubboProviderException;

	/**
	 * Three lookups take the same storage id: this plain one, the versioned one below and the
	 * backup-rule one at the end; pick the one whose result the caller needs.
	 */
	List<DatabaseMetaData> findByStorageId(String storageManagerId) throws DubboProviderException;

	/** 有版本的元数据，metaDataVersionId 为最新版本 */
	List<DatabaseMetaData> findMetaDataAndVersionByStorageId(String storageManagerId) throws DubboProviderException;

	/** 按实际表结构同步最新版本的字段，成功为 "true" */
	String updateTableField(String id) throws DubboProviderException;

	/** 数据源类型为 typeCode 的元数据 */
	List<DatabaseMetaData> findByCode(String typeCode) throws DubboProviderException;

	/**
	 * A table count with no filter argument; unlike the list methods it takes no storage id.
	 */
	int countTables() throws DubboProviderException;

	/** 数据表的字段 */
	List<DataColumn> getColumnsByTableId(String tableId, String sourceId) throws DubboProviderException;

	/** 数据源下的元数据（备份规则选表用） */
	List<DatabaseMetaData> findMetaDataByStorageId(String storageManagerId) throws DubboProviderException;
}

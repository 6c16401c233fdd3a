package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseManager;

import java.util.List;

/**
 * 数据源
 */
public interface IDatabaseManagerProvider extends DubboBaseInterface<DatabaseManager> {

	/** 连接数据源所指的数据库，能连上为 true */
	boolean checkDataSourceAvailable(String id) throws DubboProviderException;

	/** 另一条数据源用了同一名称时为 true */
	boolean checkName(DatabaseManager databaseManager) throws DubboProviderException;

	/** 数据源下已有数据表（元数据）或授权时为 true */
	boolean checkIsUse(String id) throws DubboProviderException;

	/** 元数据所在的数据源 */
	DatabaseManager findByMetadataId(String metadataId) throws DubboProviderException;

	/** 数据源所指数据库中的表名 */
	List<String> getTables(String id) throws DubboProviderException;

	/** 某一类型的数据源 */
	List<DatabaseManager> findByCode(String typeCode) throws DubboProviderException;
}

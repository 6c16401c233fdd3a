package com.weltedex.workflow.adapterprovider;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.workflow.db.DBTableInfo;

import java.util.List;

/**
 * 工作流的数据库适配器：连接数据源所指的数据库
 */
public interface IDBFactoryAdapterProvider {

	/** 数据库中的表 */
	List<DBTableInfo> getTable(DatabaseManager databaseManager) throws DubboProviderException;

	/** 能连上为 true */
	boolean getConn(DatabaseManager databaseManager) throws DubboProviderException;

	/** 数据源中的表 */
	List<DBTableInfo> getTable(EtlDbSource dbSource) throws DubboProviderException;

	/** 能否连接数据源 */
	boolean getConn(EtlDbSource dbSource) throws DubboProviderException;

	/** DG 数据源中的表 */
	List<DBTableInfo> getTable(DgDbSource dbSource) throws DubboProviderException;

	/** 能否连接 DG 数据源 */
	boolean getConn(DgDbSource dbSource) throws DubboProviderException;
}

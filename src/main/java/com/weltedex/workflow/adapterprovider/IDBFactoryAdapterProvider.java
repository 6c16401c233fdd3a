package com.weltedex.workflow.adapterprovider;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.workflow.db.DBTableInfo;

import java.util.List;

/**
 * 流程引擎的数据库适配服务：连接数据源、读取表
 */
public interface IDBFactoryAdapterProvider {

	/** 数据源中的表 */
	List<DBTableInfo> getTable(EtlDbSource dbSource) throws DubboProviderException;

	/** 能否连接数据源 */
	boolean getConn(EtlDbSource dbSource) throws DubboProviderException;
}

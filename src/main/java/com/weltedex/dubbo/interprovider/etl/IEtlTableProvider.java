package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlTable;

/**
 * ETL 表服务
 */
public interface IEtlTableProvider extends DubboBaseInterface<EtlTable> {

	/** 保存 tables 中的表及其字段；失败时为 "false"，否则为表的 id（逗号分隔） */
	String saveBatchTables(EtlTable etlTable) throws DubboProviderException;

	/** 从数据源重新读取表的字段 */
	boolean sync(String id) throws DubboProviderException;
}

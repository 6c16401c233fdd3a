package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgTable;

/**
 * DG 表服务
 */
public interface IDgTableProvider extends DubboBaseInterface<DgTable> {

	/** 保存 tables 中的表及其字段；失败时为 "false"，否则为表的 id（逗号分隔） */
	String saveBatchTables(DgTable dgTable) throws DubboProviderException;

	/** 从数据源重新读取表的字段 */
	boolean sync(String id) throws DubboProviderException;
}

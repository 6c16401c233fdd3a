package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.workflow.workflowui.output.dbinsert.DBInsertSet;

/**
 * DG 数据库输出步骤更新条件的校验
 */
public interface IDgSqlCheckProvider {

	/** 表存在且更新条件可在该表上执行时为 true */
	boolean checkSql(DBInsertSet dbInsertSet) throws DubboProviderException;
}

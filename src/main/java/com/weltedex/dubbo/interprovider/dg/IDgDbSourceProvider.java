package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.workflow.db.DBTableInfo;

import java.util.List;

/**
 * DG 数据库数据源服务
 */
public interface IDgDbSourceProvider extends DubboBaseInterface<DgDbSource> {

	/** 名称已被其他数据源使用时为 true */
	boolean checkName(DgDbSource dbSource) throws DubboProviderException;

	/** 数据源 dbSource 的表；目标数据源 targetId 中已有的表勾选且不可选 */
	List<DBTableInfo> getTab(DgDbSource dbSource, String targetId) throws DubboProviderException;

	/** 按源数据源中的表结构在目标数据源中建表；返回建好的表名（逗号分隔） */
	String saveTable(DgDbSource source, DgDbSource target, String[] tables) throws DubboProviderException;
}

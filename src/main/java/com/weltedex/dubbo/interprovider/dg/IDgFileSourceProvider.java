package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgFileSource;
import com.weltedex.workflow.db.DataColumn;

import java.util.List;
import java.util.Map;

/**
 * DG 文件数据源服务
 */
public interface IDgFileSourceProvider extends DubboBaseInterface<DgFileSource> {

	/** 名称已被其他数据源使用时为 true */
	boolean checkName(DgFileSource fileSource) throws DubboProviderException;

	/** 文件 pathName 的表头字段 */
	List<DataColumn> getHeaders(Map<String, String> dsMap) throws DubboProviderException;
}

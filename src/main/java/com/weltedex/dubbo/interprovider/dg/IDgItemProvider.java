package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgItem;

import java.util.Map;

/**
 * DG 指标项服务
 */
public interface IDgItemProvider extends DubboBaseInterface<DgItem> {

	/** 同一部门中另一指标项已有此名称时为 true */
	boolean checkName(DgItem item) throws DubboProviderException;

	/** 指标项源端（type "source"）或目标端（"target"）的数据源、表和文件目录 */
	Map<String, Object> getDataSourceByItemManageId(String itemId, String type) throws DubboProviderException;
}

package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.ColumnsAnalysis;
import com.weltedex.entity.dv.DvBusinessObjectSub;

import java.util.List;

/**
 * 业务对象来源（子表）服务
 */
public interface IDvBusinessObjectSubProvider extends DubboBaseInterface<DvBusinessObjectSub> {

	/** 来源表在业务对象数据源中的列 */
	List<ColumnsAnalysis> getColumns(String businessSubId) throws DubboProviderException;

	/** 业务对象的主表（isMain 为 1 的来源表），没有时为 null */
	DvBusinessObjectSub getSourceName(String businessId) throws DubboProviderException;
}

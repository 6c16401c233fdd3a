package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvImageDetail;

import java.util.List;
import java.util.Map;

/**
 * 图表服务
 */
public interface IDvImageDetailProvider extends DubboBaseInterface<DvImageDetail> {

	/** 全部图表，按图库目录Id分组 */
	Map getAllChartInfo() throws DubboProviderException;

	/** 常用图表（isCommon 为 1） */
	List getCommonChartInfo() throws DubboProviderException;
}

package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgServerSummary;

/**
 * DG 服务发布
 */
public interface IDgServerSummaryProvider extends DubboBaseInterface<DgServerSummary> {

	/** 发布逗号分隔的服务到 url；返回处理结果 */
	String saveServer(String ids, String url) throws DubboProviderException;

	/** 启用服务；返回处理结果 */
	String updateStartByIds(String ids) throws DubboProviderException;

	/** 停用服务；返回处理结果 */
	String updateStopByIds(String ids) throws DubboProviderException;
}

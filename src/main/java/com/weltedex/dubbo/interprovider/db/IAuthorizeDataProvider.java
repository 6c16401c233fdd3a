package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.AuthorizeData;

/**
 * 数据授权
 */
public interface IAuthorizeDataProvider extends DubboBaseInterface<AuthorizeData> {

	/** 发布（status 置为 "1"）；有不存在的 id 时为 false */
	boolean deploy(String ids) throws DubboProviderException;

	/** 取消发布（status 置为 "0"）；有不存在的 id 时为 false */
	boolean undeploy(String ids) throws DubboProviderException;
}

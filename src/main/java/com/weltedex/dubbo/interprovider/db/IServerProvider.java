package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.Server;

/**
 * 服务器
 */
public interface IServerProvider extends DubboBaseInterface<Server> {

	/** 另一台服务器已用此名称时为 true */
	boolean checkName(String id, String name) throws DubboProviderException;

	/** 有服务器被索引库使用时为 true */
	boolean checkDelStatus(String ids) throws DubboProviderException;
}

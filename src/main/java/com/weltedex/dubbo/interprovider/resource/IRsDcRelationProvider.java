package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.QueryEntry;
import com.weltedex.entity.resource.RsDcRelation;

import java.util.Map;

/**
 * 关联关系服务
 */
public interface IRsDcRelationProvider extends DubboBaseInterface<RsDcRelation> {

	/** 由请求生成主表条件 conditions 与关联表条件 relationConditions */
	Map<String, Object> queryInfo(Map<String, Object> map) throws DubboProviderException;

	/** 按条件分页查询关联表的数据 */
	Map<String, Object> queryRelationData(Map<String, String> ds, QueryEntry queryEntry, Map<String, Object> info) throws DubboProviderException;
}

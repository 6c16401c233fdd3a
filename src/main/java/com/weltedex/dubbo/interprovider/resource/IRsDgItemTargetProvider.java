package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDgItemTarget;

import java.util.List;
import java.util.Map;

/**
 * 目标指标项服务
 */
public interface IRsDgItemTargetProvider extends DubboBaseInterface<RsDgItemTarget> {

	/** 符合条件且已发布给 orgId 的目标项 */
	List<RsDgItemTarget> findPublishItem(Map<String, Object> map) throws DubboProviderException;

	/** 符合条件且 orgId 已收藏的目标项 */
	List<RsDgItemTarget> findFavoriteItem(Map<String, Object> map) throws DubboProviderException;
}

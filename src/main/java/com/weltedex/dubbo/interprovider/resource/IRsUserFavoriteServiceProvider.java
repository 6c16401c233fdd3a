package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsUserFavoriteService;

/**
 * 服务收藏服务
 */
public interface IRsUserFavoriteServiceProvider extends DubboBaseInterface<RsUserFavoriteService> {
}

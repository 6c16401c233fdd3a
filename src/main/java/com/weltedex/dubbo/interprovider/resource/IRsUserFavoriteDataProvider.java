package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsUserFavoriteData;

/**
 * 数据收藏服务
 */
public interface IRsUserFavoriteDataProvider extends DubboBaseInterface<RsUserFavoriteData> {
}

package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDcItem;

/**
 * 数据资源项服务
 */
public interface IRsDcItemProvider extends DubboBaseInterface<RsDcItem> {
}

package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDgCatalog;

/**
 * 数据治理目录服务
 */
public interface IRsDgCatalogProvider extends DubboBaseInterface<RsDgCatalog> {
}

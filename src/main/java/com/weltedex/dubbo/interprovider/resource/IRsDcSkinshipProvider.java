package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDcSkinship;

/**
 * 血缘关系服务
 */
public interface IRsDcSkinshipProvider extends DubboBaseInterface<RsDcSkinship> {
}

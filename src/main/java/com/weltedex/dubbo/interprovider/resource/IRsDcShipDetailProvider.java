package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDcShipDetail;

/**
 * 血缘关系明细服务
 */
public interface IRsDcShipDetailProvider extends DubboBaseInterface<RsDcShipDetail> {
}

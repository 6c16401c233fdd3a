package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsRpDataAuthDetail;

/**
 * 字段授权明细服务
 */
public interface IRsRpDataAuthDetailProvider extends DubboBaseInterface<RsRpDataAuthDetail> {
}

package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDiClearDetail;

/**
 * 清洗规则明细服务
 */
public interface IRsDiClearDetailProvider extends DubboBaseInterface<RsDiClearDetail> {
}

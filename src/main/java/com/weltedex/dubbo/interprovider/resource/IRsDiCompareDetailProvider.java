package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDiCompareDetail;

/**
 * 对比规则明细服务
 */
public interface IRsDiCompareDetailProvider extends DubboBaseInterface<RsDiCompareDetail> {
}

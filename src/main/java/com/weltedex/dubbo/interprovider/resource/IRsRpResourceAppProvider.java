package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsRpResourceApp;

/**
 * 数据申请服务；save 在该机构对该项已有未审批的申请时返回 exists
 */
public interface IRsRpResourceAppProvider extends DubboBaseInterface<RsRpResourceApp> {
}

package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsServiceApp;

/**
 * 服务申请服务
 */
public interface IRsServiceAppProvider extends DubboBaseInterface<RsServiceApp> {
}

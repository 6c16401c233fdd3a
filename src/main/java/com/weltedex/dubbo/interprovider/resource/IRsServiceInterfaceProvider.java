package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsServiceInterface;

/**
 * 服务接口服务
 */
public interface IRsServiceInterfaceProvider extends DubboBaseInterface<RsServiceInterface> {
}

package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsRpPublishData;

/**
 * 数据发布服务
 */
public interface IRsRpPublishDataProvider extends DubboBaseInterface<RsRpPublishData> {
}

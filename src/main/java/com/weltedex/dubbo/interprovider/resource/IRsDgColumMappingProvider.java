package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDgColumMapping;

/**
 * 指标项字段映射服务
 */
public interface IRsDgColumMappingProvider extends DubboBaseInterface<RsDgColumMapping> {
}

package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvCockpitDefault;

/**
 * 默认驾驶舱服务
 */
public interface IDvCockpitDefaultProvider extends DubboBaseInterface<DvCockpitDefault> {
}

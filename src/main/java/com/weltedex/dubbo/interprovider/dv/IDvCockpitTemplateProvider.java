package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvCockpitTemplate;

/**
 * 驾驶舱模板服务
 */
public interface IDvCockpitTemplateProvider extends DubboBaseInterface<DvCockpitTemplate> {
}

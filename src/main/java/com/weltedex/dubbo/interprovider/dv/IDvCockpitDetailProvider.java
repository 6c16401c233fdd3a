package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvCockpitDetail;

/**
 * 驾驶舱详情服务；save 在该驾驶舱已有该发布时返回 exists
 */
public interface IDvCockpitDetailProvider extends DubboBaseInterface<DvCockpitDetail> {
}

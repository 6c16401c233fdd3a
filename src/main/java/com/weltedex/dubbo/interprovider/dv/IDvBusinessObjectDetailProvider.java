package com.weltedex.dubbo.interprovider.dv;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dv.DvBusinessObjectDetail;

/**
 * 业务对象详情服务；findById 也接受业务对象Id，返回对象及其来源表
 */
public interface IDvBusinessObjectDetailProvider extends DubboBaseInterface<DvBusinessObjectDetail> {
}

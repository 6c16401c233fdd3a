package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDcRelationDetail;

/**
 * 关联关系明细服务
 */
public interface IRsDcRelationDetailProvider extends DubboBaseInterface<RsDcRelationDetail> {
}

package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgTableColumn;

/**
 * DG 表字段服务
 */
public interface IDgTableColumnProvider extends DubboBaseInterface<DgTableColumn> {
}

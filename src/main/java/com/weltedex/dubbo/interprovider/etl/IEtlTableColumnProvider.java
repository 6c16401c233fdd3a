package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlTableColumn;

/**
 * ETL 表字段服务
 */
public interface IEtlTableColumnProvider extends DubboBaseInterface<EtlTableColumn> {
}

package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseTableDataCount;

/**
 * 表数据量服务（Id 为元数据Id）
 */
public interface IDatabaseTableDataCountProvider extends DubboBaseInterface<DatabaseTableDataCount> {
}

package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.DatabaseTableDataCount;

/**
 * 数据表记录数
 */
public interface IDatabaseTableDataCountProvider extends DubboBaseInterface<DatabaseTableDataCount> {
}

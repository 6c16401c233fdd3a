package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseManager;

/**
 * 已注册数据源服务
 */
public interface IDatabaseManagerProvider extends DubboBaseInterface<DatabaseManager> {
}

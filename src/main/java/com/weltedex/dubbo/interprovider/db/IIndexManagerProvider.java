package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.IndexManager;

/**
 * 索引库
 */
public interface IIndexManagerProvider extends DubboBaseInterface<IndexManager> {
}

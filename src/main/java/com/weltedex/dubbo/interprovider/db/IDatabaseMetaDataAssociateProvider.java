package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.DatabaseMetaDataAssociate;

/**
 * 元数据关联
 */
public interface IDatabaseMetaDataAssociateProvider extends DubboBaseInterface<DatabaseMetaDataAssociate> {
}

package com.weltedex.dubbo.interprovider.db;

import com.weltedex.entity.db.DataBackupDetail;

/**
 * 数据备份规则明细
 */
public interface IDataBackupDetailProvider extends DubboBaseInterface<DataBackupDetail> {
}

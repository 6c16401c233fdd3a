package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据备份任务日志
 */
public class DataBackupTaskLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;
}

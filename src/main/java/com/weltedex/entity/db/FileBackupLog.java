package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 文件备份日志
 */
public class FileBackupLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;
}

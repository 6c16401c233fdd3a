package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据导出
 */
public class DataExport extends TrackableEntity {

	private static final long serialVersionUID = 1L;
}

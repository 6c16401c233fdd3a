/*
 * Declares no fields beyond serialVersionUID, so it carries only TrackableEntity's state.
 */
package com.weltedex.entity.jobs;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 任务调度日志详情
 */
public class JobLogsDetail extends TrackableEntity {

	private static final long serialVersionUID = 1L;

}

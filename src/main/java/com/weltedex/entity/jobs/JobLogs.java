/*
 * Adds no fields of its own; all its state comes from TrackableEntity.
 */
package com.weltedex.entity.jobs;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 任务调度日志
 */
public class JobLogs extends TrackableEntity {

	private static final long serialVersionUID = 1L;

}

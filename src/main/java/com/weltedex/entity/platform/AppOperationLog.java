/*
 * Declares no fields of its own, so it holds only TrackableEntity's state.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 应用操作日志
 */
public class AppOperationLog extends TrackableEntity {

	private static final long serialVersionUID = 1L;
}

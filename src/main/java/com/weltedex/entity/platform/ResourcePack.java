/*
 * Resource pack entity with a name and a file path; AppDeploy refers to a pack through its
 * respackId string.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 资源包；path 为上传后在本机的路径
 */
public class ResourcePack extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}

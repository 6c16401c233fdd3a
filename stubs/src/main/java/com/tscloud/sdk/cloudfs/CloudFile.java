/*
 * Stand-in for the cloud file system SDK's file entry (no registry serves that SDK): a file or
 * directory with its name and path, as the file-system providers hand it over.
 */
package com.tscloud.sdk.cloudfs;

import java.io.Serializable;

public class CloudFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String path;

	public CloudFile() {
	}

	public CloudFile(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}

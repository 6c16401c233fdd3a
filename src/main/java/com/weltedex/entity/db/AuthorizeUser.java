/*
 * Plain bean for a database user account, holding name, password and status text, each with a
 * getter and setter and no validation.
 */
package com.weltedex.entity.db;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 数据库用户
 */
public class AuthorizeUser extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Stored exactly as set; nothing in this class encodes or checks it.
	 */
	private String passWord;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

/*
 * User account entity carrying a display name, a login name, a password, a role id, an account
 * type, tenantId, and an organization given as both orgId and orgName. Every field is a String
 * with a plain getter and setter, so nothing here enforces required fields or allowed values.
 */
package com.weltedex.entity.platform;

import com.weltedex.common.framework.domain.TrackableEntity;

/**
 * 用户
 */
public class User extends TrackableEntity {

	private static final long serialVersionUID = 1L;

	/** 用户名 */
	private String userName;
	/** 登录名 */
	private String loginName;
	/** 密码（存储为 MD5） */
	private String passWord;
	/**
	 * Id of this user's Role, stored as a String; nothing here checks that the role exists.
	 */
	private String roleId;
	/** 0：管理员建的一级账户，1：租户建的二级账户 */
	private String type;
	/** 创建者的用户id */
	private String tenantId;
	/**
	 * Organization id; orgName beside it is a separate copy of the name, so updating one does not
	 * update the other.
	 */
	private String orgId;
	private String orgName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}

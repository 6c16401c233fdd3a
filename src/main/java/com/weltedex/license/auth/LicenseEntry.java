/*
 * Serializable holder with no fields beyond its serialVersionUID.
 */
package com.weltedex.license.auth;

import java.io.Serializable;

/**
 * 授权信息
 */
public class LicenseEntry implements Serializable {

	private static final long serialVersionUID = 1L;
}

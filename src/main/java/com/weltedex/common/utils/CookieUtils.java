/*
 * Writes and reads the login cookies. Each add helper passes a fixed cookie name to addCookie,
 * which URL-encodes the value as UTF-8 and scopes the cookie to the root path. The two get helpers
 * go through getCookie, which finds the cookie by name and decodes it, so a value written here
 * reads back unchanged.
 */
package com.weltedex.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登录信息的 cookie 读写；值按 UTF-8 URL 编码，路径为 /
 */
public class CookieUtils {

	/**
	 * Cookie names shared by the add and get helpers; a value is found again only by passing the
	 * same constant to getCookie.
	 */
	public static final String USER_ID = "userId";
	public static final String USER_ROLE_ID = "roleId";
	public static final String USER_TYPE = "type";
	public static final String USER_NAME = "userName";
	public static final String LOGIN_NAME = "loginName";
	public static final String ORG_ID = "orgId";
	public static final String ORG_NAME = "orgName";

	/**
	 * Each add helper differs only in the name constant it passes to addCookie, so they share its
	 * null handling and encoding.
	 */
	public static void addUserIdCookie(HttpServletResponse response, String value) {
		addCookie(response, USER_ID, value);
	}

	public static void addUserRoleIdCookie(HttpServletResponse response, String value) {
		addCookie(response, USER_ROLE_ID, value);
	}

	public static void addUserTypeCookie(HttpServletResponse response, String value) {
		addCookie(response, USER_TYPE, value);
	}

	public static void addUserNameCookie(HttpServletResponse response, String value) {
		addCookie(response, USER_NAME, value);
	}

	public static void addLoginNameCookie(HttpServletResponse response, String value) {
		addCookie(response, LOGIN_NAME, value);
	}

	public static void addOrgIdCookie(HttpServletResponse response, String value) {
		addCookie(response, ORG_ID, value);
	}

	public static void addOrgNameCookie(HttpServletResponse response, String value) {
		addCookie(response, ORG_NAME, value);
	}

	/**
	 * Only the user id and org id have read helpers here; the other names are read by calling
	 * getCookie with the constant directly.
	 */
	public static String getUserIdCookie(HttpServletRequest request) {
		return getCookie(request, USER_ID);
	}

	public static String getOrgIdCookie(HttpServletRequest request) {
		return getCookie(request, ORG_ID);
	}

	/**
	 * No max age is set, so the servlet default of -1 applies and the browser keeps the cookie
	 * only for its session.
	 */
	public static void addCookie(HttpServletResponse response, String name, String value) {
		try {
			// A null value is stored as an empty string; for example "a b&c" is sent as "a+b%26c",
			// which getCookie turns back into "a b&c".
			Cookie cookie = new Cookie(name, URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			// Path "/" sends the cookie with every request to the host, so any page can read it,
			// not just the one that set it.
			cookie.setPath("/");
			response.addCookie(cookie);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getCookie(HttpServletRequest request, String name) {
		// A null request and a request with no cookies both give null, the same result as a cookie
		// that is not present.
		Cookie[] cookies = request == null ? null : request.getCookies();
		if (cookies == null) {
			return null;
		}
		// The first cookie whose name matches wins; name must be non-null, since equals is called
		// on it.
		for (Cookie cookie : cookies) {
			if (name.equals(cookie.getName())) {
				try {
					// A malformed percent escape in the stored value makes URLDecoder throw
					// IllegalArgumentException, which is not caught here.
					return URLDecoder.decode(cookie.getValue(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}
}

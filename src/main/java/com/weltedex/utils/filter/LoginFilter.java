/*
 * Servlet filter that requires a user-id cookie before a request reaches the application. It
 * builds the request path from the servlet path and path info and lets the temp-directory upload
 * servlet through unchecked. Requests whose last path segment is loginCheck are also let through.
 * Any other request without a non-blank user id gets a JSON timeout reply instead of being passed
 * down the chain.
 */
package com.weltedex.utils.filter;

import com.weltedex.common.utils.CookieUtils;
import com.weltedex.common.utils.StringUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginFilter implements Filter {
	public static final Logger log = LoggerFactory.getLogger(LoginFilter.class);
	/**
	 * Compared case-insensitively against the last path segment, so "/user/LOGINCHECK" is also
	 * exempt.
	 */
	private static final String LOGINCHECK_METHOD = "loginCheck";


	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		try {
			HttpServletRequest request = (HttpServletRequest) servletRequest;
			HttpServletResponse response = (HttpServletResponse) servletResponse;

			String requestURL = getRequestPath(request);
			// The upload servlet skips the cookie check entirely.
			if (requestURL.endsWith("servlet/tempDirUploadHandleServlet")) {
				filterChain.doFilter(servletRequest, servletResponse);
				return;
			}
			// Takes the text after the last slash, e.g. "/user/loginCheck" gives "loginCheck".
			String method = requestURL.substring(requestURL.lastIndexOf("/") + 1);

			String userId = CookieUtils.getUserIdCookie(request);
			// Returning without calling the chain ends the request with only the timeout body.
			if (StringUtils.isBlank(userId) && !(method.equalsIgnoreCase(LOGINCHECK_METHOD))) {
				response.setContentType("application/json");
				response.getWriter().write("{\"result\":\"timeout\"}");
				return;
			}
			filterChain.doFilter(request, servletResponse);
		} catch (Exception e) {
			e.printStackTrace();
			log.error("系统异常！", e);
			// Logs and then rethrows; Java's precise rethrow lets this compile because the try
			// block only throws IOException or ServletException as checked exceptions.
			throw e;
		}
	}

	public void destroy() {

	}

	/**
	 * Null parts count as empty, so a request with neither servlet path nor path info yields "".
	 */
	private static String getRequestPath(HttpServletRequest request) {
		String servletPath = request.getServletPath();
		String pathInfo = request.getPathInfo();
		return (servletPath == null ? "" : servletPath) + (pathInfo == null ? "" : pathInfo);
	}
}

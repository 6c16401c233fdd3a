package com.weltedex.common.tool.dbtool;

import com.weltedex.common.utils.StringUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * JDBC 连接
 */
public class DSUtils {

	/** 按驱动类、地址、用户名和密码打开连接；驱动类为空时由 DriverManager 按地址选择 */
	public static Connection getConn(String driverClass, String url, String user, String password)
			throws SQLException, ClassNotFoundException {
		if (StringUtils.isNotBlank(driverClass)) {
			Class.forName(driverClass);
		}
		return DriverManager.getConnection(url, user, password);
	}
}

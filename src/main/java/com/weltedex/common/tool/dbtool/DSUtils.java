package com.weltedex.common.tool.dbtool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * 数据库连接工具
 */
public class DSUtils {

	private DSUtils() {
	}

	/** 按驱动类、地址、用户名和密码打开连接 */
	public static Connection getConn(String driver, String url, String user, String password) throws SQLException {
		try {
			Class.forName(driver);
		} catch (ClassNotFoundException | RuntimeException e) {
			throw new SQLException("JDBC driver not found: " + driver, e);
		}
		return DriverManager.getConnection(url, user, password);
	}
}

/*
 * Shared string constants: property keys that name the commands and paths used to unpack, start,
 * stop and uninstall an application package, then status codes for a device's deployment and run
 * state.
 */
package com.weltedex.utils.platform;

public class ContantUtil {
	/**
	 * 解压命令
	 */
	public static final String UNTARGZ = "untar.command";
	/**
	 * 启动应用程序命令
	 */
	public static final String STARTAPPCOMMAND = "start.app.command";
	/**
	 * 进入应用程序所在目录命令
	 */
	public static final String CDAPPCOMMAND = "cd.app.command";
	/**
	 * 停止应用程序命令
	 */
	public static final String STOPAPPCOMMAND = "stop.app.command";
	/**
	 * 卸载应用程序资源包命令
	 */
	public static final String UNINSTALLAPPRESOURCECOMMAND = "uninstall.app.resource.command";
	/**
	 * 卸载应用程序命令
	 */
	public static final String UNINSTALLAPPCOMMAND = "uninstall.app.command";
	/**
	 * bin目录下的命令
	 */
	public static final String APPBINCOMMAND = "app.bin.command";
	/**
	 * 资源包存放路径
	 */
	public static final String RESPARKPATH = "respack.path";
	/**
	 * 应用程序的存放路径
	 */
	public static final String RESPARKAPPPATH = "respack.app.path";
	/**
	 * 新建资源包命令
	 */
	public static final String MKDIRRESPACKCOMMAND = "mkdir.respck.command";
	/**
	 * 设备的状态
	 */
	public static final String DEPLOY_WEI = "0"; // 未部署
	/**
	 * The codes do not follow the workflow order: deploy failure is 10 while deploy success is 1,
	 * so compare against the constants rather than by numeric order.
	 */
	public static final String DEPLOY_FAIL = "10"; // 部署失败
	public static final String DEPLOY_SUCCESS = "1"; // 部署成功
	public static final String START_FAIL = "2"; // 启动失败
	public static final String START_SUCCESS = "3"; // 启动成功
	public static final String STOP_FAIL = "4"; // 停止失败
	public static final String STOP_SUCCESS = "5"; // 停止成功
	public static final String UNINSTALL_FAIL = "6"; // 卸载失败
	public static final String UNINSTALL_SUCCESS = "7"; // 卸载成功
	/**
	 * The in-progress states use 8 and 9, apart from the paired fail and success codes.
	 */
	public static final String DEPLOY_ING = "8"; // 部署中
	public static final String START_ING = "9"; // 启动中
}

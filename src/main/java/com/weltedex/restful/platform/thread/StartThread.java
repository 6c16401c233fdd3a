/*
 * Starts a deployed application on a remote host as a Runnable. It opens an SSH session from the
 * HostComputer details, runs the configured cd and start commands as one command line, and writes
 * START_SUCCESS or START_FAIL to the AppDeploy record. Any exception, including a non-numeric SSH
 * port, is recorded as START_FAIL, and the session is disconnected in finally.
 */
package com.weltedex.restful.platform.thread;

import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.tool.sshtool.SSH2Utils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppDeployProvider;
import com.weltedex.entity.platform.AppDeploy;
import com.weltedex.entity.platform.HostComputer;
import com.weltedex.entity.platform.ResourcePack;
import com.weltedex.utils.platform.ContantUtil;
import com.jcraft.jsch.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartThread implements Runnable {

	protected Logger log = LoggerFactory.getLogger(StartThread.class);

	// 资源包信息类
	private ResourcePack resourcePack;

	// 主机信息
	private HostComputer hostComputer;

	// 应用部署信息类
	private AppDeploy appDeploy;

	/**
	 * Fetched once per instance at construction and used only by updateStatus.
	 */
	private IAppDeployProvider appDeployProvider = PlatformConsumer.getAppDeployProvider();

	/**
	 * 部署应用信息（资源包，主机配置信息）
	 * 
	 * @param resourcePack
	 * @param hostComputer
	 * @param appDeploy
	 */
	public StartThread(ResourcePack resourcePack, HostComputer hostComputer,
			AppDeploy appDeploy) {
		this.resourcePack = resourcePack;
		this.hostComputer = hostComputer;
		this.appDeploy = appDeploy;
	}

	@Override
	public void run() {
		Session session = null;
		try {
			// SSH2Utils 单例对象
			session = SSH2Utils.getInstance().getJSchSession(hostComputer.getIp(),
					Integer.parseInt(hostComputer.getSshPort()), hostComputer.getUsername(),
					hostComputer.getPassword());

			// 启动应用命令
			String startStr = ConfigHelper.getValue("start.app.command");

			// 切换目录命令
			String cdStr = ConfigHelper.getValue("cd.app.command");

			// The context path is shell-quoted before filling both templates; for example,
			// /opt/app becomes '/opt/app'.
			String startCommond = String.format(startStr, shellQuote(appDeploy.getContextPath()));

			// cdCommond is joined to startCommond with &&, so the shell runs the start command
			// only when the directory change succeeds.
			String cdCommond = String.format(cdStr, shellQuote(appDeploy.getContextPath()));

			log.info("startCommond:" + startCommond);
			log.info("cdCommond:" + cdCommond);

			// 启动命令
			boolean endresult = SSH2Utils.getInstance().actionCommond(
					session,
					new String[] { cdCommond + " && " + startCommond });
			
			// The flag returned for the combined command alone decides which start status is
			// written.
			if(endresult) {
				// 启动成功
				updateStatus(appDeploy.getId(), ContantUtil.START_SUCCESS);
				log.info("启动成功");
			} else {
				// 启动失败
				updateStatus(appDeploy.getId(), ContantUtil.START_FAIL);
				log.info("启动失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 启动失败
			updateStatus(appDeploy.getId(), ContantUtil.START_FAIL);
		} finally {

			// The session is released on success, failure and exception alike.
			if (session != null) {
				session.disconnect();
			}
		}
	}

	/**
	 * Quotes the same way as DeployThread.shellQuote; a null value becomes 'null'.
	 */
	private static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * 修改部署表状态
	 * @param id
	 * @param status
	 */
	private void updateStatus(String id, String status) {
		// Only the id and status are set on the new AppDeploy; a failed update is printed and
		// otherwise ignored.
		AppDeploy appDeploy = new AppDeploy();
		appDeploy.setId(id);
		appDeploy.setStatus(status);
		try {
			appDeployProvider.update(appDeploy);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

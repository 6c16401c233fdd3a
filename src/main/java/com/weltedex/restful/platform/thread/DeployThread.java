/*
 * Deploys a resource pack to a remote host as a Runnable. It uploads the local pack file over
 * SFTP, runs a configured unpack command on a fresh SSH session, then runs the configured
 * app.bin.command on the app's context path, and records the outcome on the AppDeploy record. Host
 * address, SSH port, credentials and OS type come from HostComputer; target directories and
 * command templates come from ConfigHelper keys. run performs one upload and swallows any
 * exception, so callers see the result only through the deploy status that updateStatus writes.
 */
package com.weltedex.restful.platform.thread;

import com.weltedex.common.framework.config.ConfigHelper;
import com.weltedex.common.tool.sshtool.LinuxSSH2Impl;
import com.weltedex.common.tool.sshtool.SSH2Utils;
import com.weltedex.dubbo.consumer.PlatformConsumer;
import com.weltedex.dubbo.interprovider.platform.IAppDeployProvider;
import com.weltedex.entity.platform.AppDeploy;
import com.weltedex.entity.platform.HostComputer;
import com.weltedex.entity.platform.ResourcePack;
import com.weltedex.utils.platform.ContantUtil;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeployThread implements Runnable {

	protected Logger log = LoggerFactory.getLogger(DeployThread.class);

	// 资源包信息类
	private ResourcePack resourcePack;

	// 主机信息
	private HostComputer hostComputer;

	// 应用部署信息类
	private AppDeploy appDeploy;

	/**
	 * Fetched once per instance at construction and used only to write deploy status.
	 */
	private IAppDeployProvider appDeployProvider = PlatformConsumer.getAppDeployProvider();

	/**
	 * 部署应用信息（资源包，主机配置信息）
	 * @param resourcePack
	 * @param hostComputer
	 * @param appDeploy
	 */
	public DeployThread(ResourcePack resourcePack, HostComputer hostComputer,
			AppDeploy appDeploy) {
		this.resourcePack = resourcePack;
		this.hostComputer = hostComputer;
		this.appDeploy = appDeploy;
	}

	@Override
	public void run() {
		// 首次部署应用
		try {
			uploadResourcePackVersion(resourcePack, hostComputer, appDeploy);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 资源包版本上传
	 * @param resourcePack
	 * @param hostComputer
	 * @param appDeploy
	 * @return
	 */
	private boolean uploadResourcePackVersion(ResourcePack resourcePack,
			HostComputer hostComputer, AppDeploy appDeploy) {
		// The pack's local path gives both the file to stream and, through getName, the remote
		// file name.
		File configFile = new File(resourcePack.getPath());
		LinuxSSH2Impl ssh = null;
		FileInputStream inputStream = null;
		Session session = null;
		ChannelSftp sftp = null;
		try {
			inputStream = new FileInputStream(configFile);
			log.info("resourceFile:" + resourcePack.getPath());

			// SSH2Utils 单例对象
			session = SSH2Utils.getInstance().getJSchSession(hostComputer.getIp(),
					Integer.parseInt(hostComputer.getSshPort()), hostComputer.getUsername(),
					hostComputer.getPassword());
			sftp = SSH2Utils.getInstance().getFtpConnect(session);

			ssh = new LinuxSSH2Impl();

			// 根据系统类型 创建文件路径
			String resParkPath = ConfigHelper.getValue("respack.path");
			String appPath = ConfigHelper.getValue("respack.app.path");
			// Missing directories are created only for hosts whose OS type is Linux, compared
			// case-insensitively; for other OS types no directory is created before the upload.
			if (hostComputer.getOsType().equalsIgnoreCase("Linux")) {
				if (!ssh.isDirOrFileExist(resParkPath, sftp)) {
					ssh.createDir(resParkPath, sftp);
				}

				if (!ssh.isDirOrFileExist(appPath, sftp)) {
					ssh.createDir(appPath, sftp);
				}
			}

			log.info("configFile.getName():" + configFile.getName());
			// 上传资源包
			sftp.put(inputStream, resParkPath + "/" + configFile.getName(), ChannelSftp.OVERWRITE);

			String untarStr = ConfigHelper.getValue("untar.command");
			String resourcePackPath = resourcePack.getPath();
			// The remote name is the text after the last slash of the local path, so
			// /data/packs/app.tar.gz gives resParkPath/app.tar.gz, which is shell-quoted and
			// substituted into the untar template.
			String untarCommond = String.format(untarStr, shellQuote(resParkPath
					+ "/"
					+ resourcePackPath.substring(resourcePackPath.lastIndexOf("/") + 1)));
			log.info("untarCommond:" + untarCommond);

			// 上传用的会话先断开，解压用新会话
			session.disconnect();
			// The upload session is closed and a new one opened before the unpack command runs;
			// the finally block disconnects whichever session is current.
			session = SSH2Utils.getInstance().getJSchSession(hostComputer.getIp(),
					Integer.parseInt(hostComputer.getSshPort()), hostComputer.getUsername(),
					hostComputer.getPassword());

			// 解压资源包
			boolean first = SSH2Utils.getInstance().actionShellByStart(session, untarCommond);
			// Only a successful unpack leads to the permission command; DEPLOY_SUCCESS is then
			// recorded whatever that command returns, and its result becomes the return value.
			if(first) {
				// 修改解压包中 bin 文件下文件可执行权限
				String chmodStr = ConfigHelper.getValue("app.bin.command");
				String chmodCommond = String.format(chmodStr, shellQuote(appDeploy.getContextPath()));
				log.info("chmodCommond:" + chmodCommond);

				boolean chmodresult = SSH2Utils.getInstance().actionShell(session, chmodCommond);
				log.info("部署完成");
				// 更新应用部署状态
				updateStatus(appDeploy.getId(), ContantUtil.DEPLOY_SUCCESS);
				return chmodresult;
			}
			// An unpack failure records DEPLOY_FAIL and falls through to return false.
			log.info("部署失败");
			// 更新应用部署状态
			updateStatus(appDeploy.getId(), ContantUtil.DEPLOY_FAIL);
		} catch (Exception e) {
			e.printStackTrace();
			// 更新应用部署状态
			updateStatus(appDeploy.getId(), ContantUtil.DEPLOY_FAIL);
			return false;
		} finally {
			// Cleanup runs on every path, closing the local stream and disconnecting the SFTP
			// channel and session if they were opened.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (sftp != null) {
				sftp.disconnect();
				sftp.exit();
			}
			if (session != null) {
				session.disconnect();
			}

			if (sftp != null) {
				sftp.disconnect();
			}

			if (session != null) {
				session.disconnect();
			}
		}
		return false;
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' so the shell reads
	 * it literally; for example, it's becomes 'it'\''s', and a null value becomes 'null'.
	 */
	public static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * Builds an AppDeploy carrying only the id and status for the provider update; errors are
	 * printed and ignored so status writes never end the deploy flow.
	 */
	private void updateStatus(String id, String status) {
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

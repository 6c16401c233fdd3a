/*
 * Opens password-authenticated SSH sessions and runs commands on them with JSch, one exec channel
 * per command. The caller creates the session with getJSchSession, may open an SFTP channel on it,
 * and owns it: exec disconnects only its own channel, never the session. Each command waits until
 * the remote side closes and is judged by its exit status.
 */
package com.weltedex.common.tool.sshtool;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/**
 * SSH2 工具（JSch）：以账号密码连接主机，打开 SFTP 通道，执行命令
 */
public class SSH2Utils {

	private static final Logger log = Logger.getLogger(SSH2Utils.class);

	private static final SSH2Utils INSTANCE = new SSH2Utils();

	/**
	 * Milliseconds; applied to the session connect and to every channel connect.
	 */
	private static final int TIMEOUT = 30000;

	public static SSH2Utils getInstance() {
		return INSTANCE;
	}

	/** 以账号密码建立并连接一个会话 */
	public Session getJSchSession(String ip, int port, String user, String pwd) throws JSchException {
		// A new JSch instance per session, so no state is shared between sessions.
		Session session = new JSch().getSession(user, ip, port);
		session.setPassword(pwd);
		session.setConfig("StrictHostKeyChecking", "no");
		session.connect(TIMEOUT);
		return session;
	}

	/** 在会话上打开 SFTP 通道 */
	public ChannelSftp getFtpConnect(Session session) throws JSchException {
		ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
		sftp.connect(TIMEOUT);
		return sftp;
	}

	/** 执行一条命令并等它结束；退出码为 0 时为 true */
	public boolean actionShellByStart(Session session, String command) throws JSchException, IOException {
		return exec(session, command);
	}

	/** 执行一条命令并等它结束；退出码为 0 时为 true */
	public boolean actionShell(Session session, String command) throws JSchException, IOException {
		return exec(session, command);
	}

	/** 依次执行命令，遇到失败的命令即停止；全部成功时为 true */
	public boolean actionCommond(Session session, String[] commands) throws JSchException, IOException {
		for (String command : commands) {
			if (!exec(session, command)) {
				return false;
			}
		}
		return true;
	}

	private boolean exec(Session session, String command) throws JSchException, IOException {
		ChannelExec channel = (ChannelExec) session.openChannel("exec");
		try {
			channel.setCommand(command);
			ByteArrayOutputStream err = new ByteArrayOutputStream();
			// Collects stderr in memory so it can be logged with the result.
			channel.setErrStream(err);
			// Taken before connect so no output is lost between connecting and reading.
			InputStream in = channel.getInputStream();
			channel.connect(TIMEOUT);
			// Blocks until the remote side closes stdout, so a command that keeps stdout open
			// holds this thread.
			String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The exit status is only available once the channel has closed, so this polls every
			// 20 ms after stdout ends.
			while (!channel.isClosed()) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					// Restores the interrupt flag before turning the interruption into an
					// IOException.
					Thread.currentThread().interrupt();
					throw new IOException("interrupted while waiting for: " + command, e);
				}
			}
			int exit = channel.getExitStatus();
			log.info("command:" + command + ",exit:" + exit + ",out:" + out + ",err:"
					+ new String(err.toByteArray(), StandardCharsets.UTF_8));
			return exit == 0;
		} finally {
			channel.disconnect();
		}
	}
}

/*
 * File operations on a remote host through an SFTP channel the caller has opened; createDir uses
 * the existence check at each level.
 */
package com.weltedex.common.tool.sshtool;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;

/**
 * Linux 主机上的文件操作（通过 SFTP 通道）
 */
public class LinuxSSH2Impl {

	/** 目录或文件存在时为 true */
	public boolean isDirOrFileExist(String path, ChannelSftp sftp) {
		try {
			// Any SftpException, not only a missing path, makes this report false.
			sftp.stat(path);
			return true;
		} catch (SftpException e) {
			return false;
		}
	}

	/** 逐级创建目录 */
	public void createDir(String path, ChannelSftp sftp) throws SftpException {
		// "/a/b" creates "/a" then "/a/b"; a relative "a//b" yields "a" and "a/b", with empty
		// parts skipped.
		StringBuilder current = new StringBuilder(path.startsWith("/") ? "/" : "");
		for (String part : path.split("/")) {
			if (part.isEmpty()) {
				continue;
			}
			current.append(part);
			if (!isDirOrFileExist(current.toString(), sftp)) {
				sftp.mkdir(current.toString());
			}
			current.append('/');
		}
	}
}

package com.weltedex.dubbo.interprovider.db;


import java.io.InputStream;

/**
 * 文件上传和下载
 */
public interface IFileUploadProvider {

	/** 保存上传的文件，返回其文件名 */
	String upload(InputStream in);

	/** 已上传的文件 */
	InputStream download(String fileName);
}

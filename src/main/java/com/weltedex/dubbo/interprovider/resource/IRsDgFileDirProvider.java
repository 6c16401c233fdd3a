package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDgFileDir;

import java.io.InputStream;

/**
 * 文件目录模板服务
 */
public interface IRsDgFileDirProvider extends DubboBaseInterface<RsDgFileDir> {

	/** 保存上传的模板，返回存放位置 */
	String uploadTemplate(String fileName, InputStream inputStream) throws DubboProviderException;

	/** 指标项模板的文件名（已按 UTF-8 URL 编码） */
	String getTemplateFileName(String itemId) throws DubboProviderException;

	/** 指标项模板的内容 */
	InputStream downloadTemplate(String itemId) throws DubboProviderException;
}

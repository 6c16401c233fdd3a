package com.weltedex.dubbo.interprovider.db;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.entity.db.AuthorizeFile;

import java.util.Map;

/**
 * 文件授权
 */
public interface IAuthorizeFileProvider extends DubboBaseInterface<AuthorizeFile> {

	/** 按 {filesystemConfigId, databaseUserId, fileStorageList:"存储id,..."} 保存该用户在该文件系统下的授权：新增未有的，删除未再提交的；
	 * 要删除的授权已发布时不做任何修改。返回 {result:Boolean, message:String} */
	Map<Object, Object> saveOrUpdate(String json);

	/** 发布（status 置为 "1"）；有不存在的 id 时为 false */
	boolean deploy(String ids) throws DubboProviderException;

	/** 取消发布（status 置为 "0"）；有不存在的 id 时为 false */
	boolean undeploy(String ids) throws DubboProviderException;
}

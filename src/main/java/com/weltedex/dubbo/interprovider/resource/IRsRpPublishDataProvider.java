package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.entity.resource.RsRpPublishData;
import com.weltedex.entity.resource.TreeNode;

import java.util.List;
import java.util.Map;

/**
 * 数据发布服务；save 同时保存 columnList 为该发布的字段授权
 */
public interface IRsRpPublishDataProvider extends DubboBaseInterface<RsRpPublishData> {

	/** 主题数据（数据目录项）的发布分页 */
	Page findThemePublishDataByPage(Page page, Map<String, Object> map) throws DubboProviderException;

	/** 基础数据（目标指标项）的发布分页 */
	Page findPrimaryPublishDataByPage(Page page, Map<String, Object> map) throws DubboProviderException;

	/** 发布授权的机构树（type、itemId） */
	List<TreeNode> getAuthOrgList(Map<String, Object> map) throws DubboProviderException;
}

package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsRpDataAuth;

import java.util.List;
import java.util.Map;

/**
 * 数据发布字段授权服务
 */
public interface IRsRpDataAuthProvider extends DubboBaseInterface<RsRpDataAuth> {

	/** 发布的字段 */
	List<RsRpDataAuth> findPublishColumnList(Map<String, Object> map) throws DubboProviderException;

	/** 发布给机构（orgId）的字段，可按 publishId、publishType 缩小 */
	List<RsRpDataAuth> findColumnList(Map<String, Object> map) throws DubboProviderException;
}

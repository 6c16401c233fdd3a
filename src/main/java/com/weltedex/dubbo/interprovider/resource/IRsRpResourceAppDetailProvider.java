package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsRpResourceAppDetail;

import java.util.List;
import java.util.Map;

/**
 * 数据申请明细服务
 */
public interface IRsRpResourceAppDetailProvider extends DubboBaseInterface<RsRpResourceAppDetail> {

	/** 机构（orgId）对数据项（itemId）已申请的字段 */
	List<RsRpResourceAppDetail> findByItemId(Map<String, Object> map) throws DubboProviderException;
}

package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDiClearRule;

/**
 * 清洗规则服务
 */
public interface IRsDiClearRuleProvider extends DubboBaseInterface<RsDiClearRule> {

	/** 保存规则及明细，返回规则Id */
	String saveRuleAndDetail(RsDiClearRule rule) throws DubboProviderException;

	/** 更新规则并以新明细替换旧明细 */
	boolean updateRuleAndDetail(RsDiClearRule rule) throws DubboProviderException;
}

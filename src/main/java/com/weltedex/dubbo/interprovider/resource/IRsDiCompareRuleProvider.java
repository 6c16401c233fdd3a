package com.weltedex.dubbo.interprovider.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.resource.RsDiCompareDetail;
import com.weltedex.entity.resource.RsDiCompareRule;

import java.util.List;

/**
 * 对比规则服务
 */
public interface IRsDiCompareRuleProvider extends DubboBaseInterface<RsDiCompareRule> {

	/** 保存规则及明细，返回规则Id */
	String saveRuleAndDetail(RsDiCompareRule rule) throws DubboProviderException;

	/** 更新规则并以新明细替换旧明细，返回规则Id */
	String updateRuleAndDetail(RsDiCompareRule rule) throws DubboProviderException;

	/** 来源表的对比规则明细 */
	List<RsDiCompareDetail> getRelationShip(String sourceId);
}

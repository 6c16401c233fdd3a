package com.weltedex.dubbo.interprovider.etl;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.etl.EtlRuleManager;

import java.util.List;
import java.util.Map;

/**
 * ETL 规则服务
 */
public interface IEtlRuleManagerProvider extends DubboBaseInterface<EtlRuleManager> {

	/** 名称已被其他规则使用时为 true */
	boolean checkName(EtlRuleManager ruleManager) throws DubboProviderException;

	/** 基础规则（id、name） */
	List<Map<String, String>> getBasicRuleList() throws DubboProviderException;
}

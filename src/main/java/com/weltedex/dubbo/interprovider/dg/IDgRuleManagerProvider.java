package com.weltedex.dubbo.interprovider.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.entity.dg.DgRuleManager;

import java.util.List;
import java.util.Map;

/**
 * DG 规则服务
 */
public interface IDgRuleManagerProvider extends DubboBaseInterface<DgRuleManager> {

	/** 名称已被使用时为 true */
	boolean checkName(String name) throws DubboProviderException;

	/** 基础规则（id、name） */
	List<Map<String, String>> getBasicRuleList() throws DubboProviderException;
}

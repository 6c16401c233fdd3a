/*
 * Serves EtlRuleManager records and builds rule views: a two-level rule tree, lists of basic and
 * custom rules, a name check and the attribute list of one custom rule. Each method asks the
 * ETLConsumer provider held in the field, serialises the result with fastjson, packs it into the
 * shared jsonView and returns that view as JSON. It also logs each operation as a success or a
 * failure. getDubboBaseInterface refreshes the field, so later calls use the provider it fetched
 * most recently.
 */
package com.weltedex.restful.etl.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.ETLConsumer;
import com.weltedex.dubbo.interprovider.etl.IEtlRuleManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.etl.EtlRuleManager;
import com.weltedex.restful.dg.vo.TreeVO;
import com.weltedex.restful.etl.IEtlRuleManagerRestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

@Path("etl/ruleManagerRestServer")
public class EtlRuleManagerRestServerImpl extends BaseRestServerInterfaceImpl<EtlRuleManager> implements IEtlRuleManagerRestServer {

	private IEtlRuleManagerProvider etlRuleManagerProvider  = ETLConsumer.getEtlRuleManagerProvider();
	
	@Override
	public DubboBaseInterface<EtlRuleManager> getDubboBaseInterface() {
		etlRuleManagerProvider = ETLConsumer.getEtlRuleManagerProvider();
    	return etlRuleManagerProvider;
	}
	
	/**
	 * Flattens the tree into one list. Each first-level CommonType from getRuleTree is followed by
	 * the rules whose type equals its id, each copied into a CommonType that carries the parent
	 * id, the rule name and the rule id. With types A and B and rules r1 (A), r2 (B) and r3 (A),
	 * the list is A, r1, r3, B, r2. A rule whose type matches no tree id is left out.
	 */
	public String getAll(){
		String result="";
		try {
			List<EtlRuleManager> ruleManagerList = etlRuleManagerProvider.findAll();
			List<CommonType> commonTypeList = CommonType.getRuleTree();
			List<CommonType> ruleTreeList = new ArrayList<CommonType>();
			for (CommonType commonType : commonTypeList) {
				//第一级名称
				ruleTreeList.add(commonType);
				for (EtlRuleManager ruleManager: ruleManagerList) {
					//第二级             各自对应的名称和id
					if (commonType.getId().equals(ruleManager.getType())) {
						ruleTreeList.add(new CommonType(commonType.getId(),ruleManager.getName(), ruleManager.getId()));
					}
				}
			}
			
			result = JSON.toJSONStringWithDateFormat(ruleTreeList, "yyyy-MM-dd HH:mm:ss");
			addOperationLog("查询所有数据","",true);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("查询所有数据", "", false);
			log.error("EtlRuleManagerRestServerImpl getAll is error", e);
		}
		// The payload string is replaced by the whole view, so callers get the data nested inside
		// the success or failure envelope.
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	@Override
	public String checkName(String jsonStr) {
		try {
			EtlRuleManager ruleManager = JSON.parseObject(jsonStr,EtlRuleManager.class);
			String name = ruleManager.getName();
			String id = ruleManager.getId();
			// An update that keeps the record's stored name is reported as free without asking the
			// provider.
			if (StringUtils.isNotEmpty(id)){
		    	EtlRuleManager oldEtlRuleManager = etlRuleManagerProvider.findById(id);
		    	if(name.equals(oldEtlRuleManager.getName())){
		    		jsonView.successPack("false", "名称可以使用");
		    		return JSON.toJSONString(jsonView);	
		    	}
		    }
			// Unlike the name-only check for message sources, this provider call receives the
			// whole parsed record; true means the name is taken.
			boolean flag = etlRuleManagerProvider.checkName(ruleManager);
			if(flag){
				jsonView.successPack("true", "名称已存在!");
				addOperationLog("名称已存在", "name="+name, false);
			}else{
				jsonView.successPack("false", "名称可以使用");
				addOperationLog("名称可以使用", "name="+name, false);
			}
		} catch (Exception e) {
			jsonView.failPack("false", "查询名称失败!");
			addOperationLog("查询名称", "jsonStr="+jsonStr, false);
			log.error("EtlRuleManagerRestServerImpl checkName is error,{name:"+jsonStr+"}",e);
		}
		return JSON.toJSONString(jsonView);	
	}
	
	/**
	 * 获取基础规则列表
	 */
	@Override
	public String getBasicRuleList(){
		String result="";
		try {
			List<Map<String,String>> ruleManagerList = etlRuleManagerProvider.getBasicRuleList();
			result = JSON.toJSONStringWithDateFormat(ruleManagerList, "yyyy-MM-dd HH:mm:ss");
			addOperationLog("查询基础规则","",true);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("查询基础规则", "", false);
			log.error("EtlRuleManagerRestServerImpl getBasicRuleList is error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	/**
	 * 获取自定义规则列表
	 */
	@Override
	public String getCustomRuleList(){
		String result="";
		Map<String,Object> map = new HashMap<String,Object>();
		// Only records matching type "2" are requested as custom rules.
		map.put("type", "2");
		try {
			List<EtlRuleManager> list = etlRuleManagerProvider.findByMap(map);
			result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
			addOperationLog("自定义规则","",true);
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			addOperationLog("自定义规则", "", false);
			log.error("EtlRuleManagerRestServerImpl getCustomRuleList is error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
	
	/**
	 * 获取自定义规则的属性
	 */
	@Override
	public String getCustomRuleAttr(String id){
		String result="";
		try {
			EtlRuleManager etlRuleManager = etlRuleManagerProvider.findById(id);
			// Attributes are a comma-separated string, and each piece becomes a TreeVO with the
			// same text in both places. For example, "a,b" gives two entries. A null record or
			// null attributes throws, and the catch below packs the failure.
			String[] attr = etlRuleManager.getAttributes().split(",");
			List<TreeVO> voList = new ArrayList<TreeVO>();
			for(int i=0;i<attr.length;i++){
				voList.add(new TreeVO(attr[i], attr[i]));
			}
			// An attribute string made only of commas splits into an empty array, so the payload
			// stays the empty string and no log entry is written.
			if(voList.size()>0){
				result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
				addOperationLog("自定义规则属性","id="+id,true);
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("自定义规则属性", "", false);
			log.error("EtlRuleManagerRestServerImpl getCustomRuleList is error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
}

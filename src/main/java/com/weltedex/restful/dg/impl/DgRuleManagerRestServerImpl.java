/*
 * REST endpoints for rules at dg/ruleManagerRestServer, backed by the rule provider from
 * DgConsumer. getAll merges the fixed category list from CommonType.getRuleTree with stored rules
 * into one flat tree. The list methods return basic rules or type "2" rules, and getCustomRuleAttr
 * turns a rule's comma-separated attributes into nodes. Each method fills the inherited jsonView
 * and returns it serialized, with result data carried as a JSON string inside it.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgRuleManagerProvider;
import com.weltedex.entity.contants.CommonType;
import com.weltedex.entity.dg.DgRuleManager;
import com.weltedex.restful.dg.IDgRuleManagerRestServer;
import com.weltedex.restful.dg.vo.TreeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.apache.commons.lang.StringUtils;

/**
 * 规则管理-RestServer实现
 * 
 */
@Path("dg/ruleManagerRestServer")
public class DgRuleManagerRestServerImpl extends BaseRestServerInterfaceImpl<DgRuleManager> implements IDgRuleManagerRestServer {

    /**
     * Replaced with a fresh lookup whenever getDubboBaseInterface runs; the methods here read the
     * field directly.
     */
    private IDgRuleManagerProvider dgRuleManagerProvider = DgConsumer.getDgRuleManagerProvider();

    @Override
    public DubboBaseInterface<DgRuleManager> getDubboBaseInterface() {
    	dgRuleManagerProvider = DgConsumer.getDgRuleManagerProvider();
        return dgRuleManagerProvider;
    }

	public String getAll() {
		String result = "";
		try {
			//查询所有规则目录
			List<DgRuleManager> ruleManagerList = dgRuleManagerProvider.findAll();
			
			//规则目录树
			List<CommonType> commonTypeList = CommonType.getRuleTree();
			
			List<CommonType> ruleTreeList = new ArrayList<>();
			
			//匹配规则目录
			for (CommonType commonType : commonTypeList) {
				// Each category is emitted before its rules. For example, category "1" with rules
				// r1 and r2 of type "1" gives [category 1, (1, r1 name, r1 id), (1, r2 name, r2
				// id)]. Rules whose type matches no category id are left out, and the rule list is
				// scanned once per category.
				ruleTreeList.add(commonType);
				for (DgRuleManager ruleManager : ruleManagerList) {
					if(commonType.getId().equals(ruleManager.getType())){
						ruleTreeList.add(new CommonType(commonType.getId(), ruleManager.getName(),ruleManager.getId()));
					}
				}
			}
			
			// Dates are formatted as yyyy-MM-dd HH:mm:ss; this string becomes the pack data, and
			// result is later overwritten with the serialized jsonView.
			result = JSON.toJSONStringWithDateFormat(ruleTreeList, "yyyy-MM-dd HH:mm:ss");
			addOperationLog("查询所有数据", "", true);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("查询所有数据", "", false);
			log.error("DgRuleManagerRestServerImpl getAll is error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}
    
    /**
     * 判断名称是否存在
     * 
     * @param jsonStr
     * @return
     */
	@Override
    public String checkName(String jsonStr) {
        try {
            DgRuleManager ruleManager = JSON.parseObject(jsonStr, DgRuleManager.class);
            String name = ruleManager.getName();
            String id = ruleManager.getId();
            // 修改之前的名称没改的情况下，判断名称可以使用
            if (StringUtils.isNotEmpty(id)) {
            	DgRuleManager oldDgRuleManager = dgRuleManagerProvider.findById(id);
                // An edit that keeps the stored name is accepted at once; a null name or a missing
                // stored rule throws and yields the failure pack.
                if (name.equals(oldDgRuleManager.getName())) {
                    jsonView.successPack("false", "名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }
            // Only the name reaches the provider, so the check cannot take the rule's type into
            // account.
            boolean flag = dgRuleManagerProvider.checkName(name);
            if (flag) {
                jsonView.successPack("true", "名称已存在!");
                addOperationLog("名称已存在", "name=" + name, false);
            } else {
                jsonView.successPack("false", "名称可以使用");
                addOperationLog("名称可以使用", "name=" + name, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "查询名称失败!");
            addOperationLog("查询名称", "jsonStr=" + jsonStr, false);
            log.error("DgRuleManagerRestServerImpl checkName is error,{name:" + jsonStr + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

	//列表获取基础规则
	@Override
	public String getBasicRuleList() {
		String result =  "";
		try {
			List<Map<String, String>> ruleManagerList = dgRuleManagerProvider.getBasicRuleList();
			result = JSON.toJSONStringWithDateFormat(ruleManagerList, "yyyy-MM-dd HH:mm:ss");
			addOperationLog("查询基础规则", "", true);
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("查询基础规则", "", false);
			log.error("DgRuleManagerRestServerImpl getBasicRuleList is error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	//列表获取自定义规则
	@Override
	public String getCustomRuleList() {
		String result =  "";
		Map<String, Object> map = new HashMap<>();
		// Custom rules are those stored with type "2", and findByMap filters on that field.
		map.put("type", "2");
		try {
			List<DgRuleManager> list  = dgRuleManagerProvider.findByMap(map);
			result = JSON.toJSONStringWithDateFormat(list, "yyyy-MM-dd HH:mm:ss");
			addOperationLog("自定义规则", "", true);
			jsonView.successPack(result);
		} catch (DubboProviderException e) {
			jsonView.failPack(e);
			addOperationLog("自定义规则", "", false);
			log.error("DgRuleManagerRestServerImpl getCustomRuleList is error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

	//通过规则ID获取自定义规则的属性
	@Override
	public String getCustomRuleAttr(String id) {
		String result =  "";
		try {
			DgRuleManager dgRuleManager  = dgRuleManagerProvider.findById(id);
			// A missing rule or null attributes throws and lands in the failure branch. Otherwise
			// each comma-separated attribute becomes a TreeVO whose two values are both the
			// attribute text, so "a,b" gives (a,a) and (b,b).
			String[] attr = dgRuleManager.getAttributes().split(",");
			List<TreeVO> voList = new ArrayList<TreeVO>();
			for(int i = 0;i<attr.length;i++){
				voList.add(new TreeVO(attr[i], attr[i]));
			}
			if(voList.size()>0){
				result = JSON.toJSONStringWithDateFormat(voList, "yyyy-MM-dd HH:mm:ss");
				addOperationLog("自定义规则属性", "id=" + id, true);
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			addOperationLog("自定义规则属性", "", false);
			log.error("DgRuleManagerRestServerImpl getCustomRuleList is error", e);
		}
		result = JSON.toJSONString(jsonView);
		return result;
	}

}

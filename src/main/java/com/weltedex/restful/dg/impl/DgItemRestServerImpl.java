/*
 * REST endpoints for indicator items at dg/itemRestServer. Storage is delegated to Dubbo providers
 * taken from DgConsumer, and every answer is the inherited jsonView serialized by fastjson. The
 * name check lets an edited item keep its unchanged name. Deletion refuses items still used by a
 * workflow manager. getItemTree flattens departments and their items into one list linked by
 * parentId. Each public method fills jsonView on success or failure, returns it as a JSON string
 * and records the operation through the inherited addOperationLog.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgItemProvider;
import com.weltedex.dubbo.interprovider.dg.IDgWorkflowManagerProvider;
import com.weltedex.entity.dg.DgDept;
import com.weltedex.entity.dg.DgItem;
import com.weltedex.entity.dg.DgWorkflowManager;
import com.weltedex.restful.dg.IDgItemRestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

/**
 * 指标项REST接口实现
 * 
 */
@Path("dg/itemRestServer")
public class DgItemRestServerImpl extends BaseRestServerInterfaceImpl<DgItem> implements IDgItemRestServer {
    /**
     * Resolved once when the instance is built and read directly by the methods here, while
     * getDubboBaseInterface asks DgConsumer again on each call.
     */
    private IDgItemProvider dgItemProvider = DgConsumer.getDgItemProvider();
    /**
     * Used only by deleteByIds, to find workflow managers that still reference an item.
     */
    private IDgWorkflowManagerProvider dgWorkflowManagerProvider = DgConsumer.getDgWorkflowManagerProvider();


    /**
     * Supplies the provider that the inherited CRUD operations work through; deleteByIds also
     * deletes through this accessor.
     */
    @Override
    public DubboBaseInterface<DgItem> getDubboBaseInterface() {
        return DgConsumer.getDgItemProvider();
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
            DgItem dgItem = JSON.parseObject(jsonStr, DgItem.class);
            String name = dgItem.getName();
            String orgId = dgItem.getOrgId();
            String id = dgItem.getId();
            // 修改之前的名称没改的情况下，判断名称可以使用
            if (StringUtils.isNotEmpty(id)) {
                DgItem oldDgItem = dgItemProvider.findById(id);
                // Both name and orgId must match the stored item; the same name under a changed
                // orgId falls through to the provider check.
                if (null != oldDgItem && StringUtils.isEquals(name, oldDgItem.getName()) && StringUtils.isEquals(orgId, oldDgItem.getOrgId())) {
                    jsonView.successPack("false", "名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }
            // The response data is a string flag: "true" means the name is taken and "false" means
            // it is free; the whole parsed item goes to the provider, not just the name.
            boolean flag = dgItemProvider.checkName(dgItem);
            if (flag) {
                jsonView.successPack("true", "名称已存在!");
                addOperationLog("名称已存在", "jsonStr=" + jsonStr, false);
            } else {
                jsonView.successPack("false", "名称可以使用");
                addOperationLog("名称可以使用", "jsonStr=" + jsonStr, false);
            }
        } catch (Exception e) {
            // Failures also carry "false" but through failPack rather than successPack, so the
            // flag alone does not tell a free name from an error.
            jsonView.failPack("false", "查询名称失败!");
            addOperationLog("查询名称", "jsonStr=" + jsonStr, false);
            log.error("BaseRestServerInterfaceImpl checkName is error,{name:" + jsonStr + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String getItemTree() {
        try {
            List<DgItem> items = dgItemProvider.findAll();
            List<DgDept> depts = DgConsumer.getDgDeptProvider().findAll();
            // Either list being null or empty yields a failure pack rather than an empty tree.
            if (items == null || depts == null || items.isEmpty() || depts.isEmpty()) {
                jsonView.failPack("查询指标项树异常");
                return JSON.toJSONString(jsonView);
            }

            List<Object> datas = Lists.newArrayList();

            // 设置dept那一层的节点
            for (DgDept dept : depts) {
                // Item nodes come first, grouped department by department in the order of depts;
                // items whose orgId matches no department id never appear.
                datas.addAll(setTreeNode(dept.getId(), items));
            }

            // Department objects are appended after all item nodes with their own fields, and item
            // nodes point to them through parentId.
            datas.addAll(depts);

            // The list is serialized here and then again as part of jsonView, so the data arrives
            // as a JSON string inside the JSON response.
            jsonView.successPack(JSON.toJSONString(datas));
        } catch (Exception e) {
            jsonView.failPack("查询指标项树异常", e.getMessage());
            log.error("failed to query item list or dept list.", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Builds flat id/name/parentId maps for items whose orgId equals deptId ignoring case. For
     * example, deptId "d1" with items of orgId "D1", "d1" and "d2" yields two nodes, both with
     * parentId "d1". A null orgId never matches.
     */
    private List<?> setTreeNode(String deptId, List<DgItem> items) {
        List<Map<String, String>> list = Lists.newArrayList();
        for (DgItem item : items) {
            if (!deptId.equalsIgnoreCase(item.getOrgId()))
                continue;
            Map<String, String> node = Maps.newHashMap();
            node.put("id", item.getId());
            node.put("name", item.getName());
            node.put("parentId", deptId);
            list.add(node);
        }
        return list;
    }

    /**
     * 删除
     * 
     * @param ids
     * @return
     */
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int deleteCount = 0;
         StringBuffer reason = new StringBuffer();
        
        try {
            if (!StringUtils.isBlank(ids)) {
                String[] idArray = ids.split(",");
                // deleteCount is the number of tokens from the split, and count must reach it for
                // the call to report success.
                deleteCount=idArray.length;
                for (String id : idArray) {
                	// An id that finds no item skips the workflow check and is still passed to
                	// deleteById.
                	DgItem dgItem = dgItemProvider.findById(id);
                    if(null!=dgItem&&null!=dgItem.getId()){
                    	// An item still referenced by any workflow manager is not deleted. One
                    	// reason line is collected per referencing workflow, and the loop goes on
                    	// with the next id.
                    	Map dgWorkflowManagerMap = new HashMap();
                        dgWorkflowManagerMap.put("itemId", dgItem.getId());
                        List<DgWorkflowManager> dgWorkflowManagerList = dgWorkflowManagerProvider.findByMap(dgWorkflowManagerMap);
                        if(null!=dgWorkflowManagerList&&dgWorkflowManagerList.size()>0){
                        	for(int s = 0;s<dgWorkflowManagerList.size();s++){
                        		reason.append("指标项名称："+dgItem.getName() +"已经被流程名称："+dgWorkflowManagerList.get(s).getWorkflowName()+"使用,\n");
                        	}
                        	continue;
                        	 
                        }
                    }
                    flag = this.getDubboBaseInterface().deleteById(id);
                    if (flag) {
                        count++;
                    }
                }
            }
            // Success needs every token deleted. With "a,b,c" where b is in use, count is 2
            // against deleteCount 3, so the answer is "false" with count 2 and b's reasons. Blank
            // ids leave both at 0 and also take the else branch.
            if (count > 0 && count == deleteCount) {
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据", "ids=" + ids, false);
            } else {
                jsonView.successPack("false", "删除数据："+count+"条,  失败原因："+String.valueOf(reason));
                addOperationLog("删除数据", "ids=" + ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false", "删除数据失败!"+ e.getMessage());
            addOperationLog("删除数据", "id=" + ids, false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

	@Override
	public String getDataSourceByItemManageId(String itemManageId, String type) {
		try {
                // Both arguments must be non-null and non-empty; otherwise the provider is not
                // called and a failure pack is returned.
                if(type==null || itemManageId==null || type.isEmpty() ||itemManageId.isEmpty()){
                	jsonView.failPack("查询指标项异常");
                    return JSON.toJSONString(jsonView); 
                }
               
                // The provider's map is serialized into the pack's data as a JSON string.
                Map map=dgItemProvider.getDataSourceByItemManageId(itemManageId,type);
				jsonView.successPack(JSON.toJSONString(map));
            
        } catch (Exception e) {
            jsonView.failPack("查询指标项异常", e.getMessage());
            log.error("failed to query item ",e);
        }
        return JSON.toJSONString(jsonView);
	}

}

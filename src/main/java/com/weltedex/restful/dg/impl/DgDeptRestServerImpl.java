/*
 * Serves REST requests for department records through the department and item Dubbo providers,
 * filling the inherited jsonView and returning it serialized by fastjson. checkName answers "true"
 * when a name is taken and "false" when usable. getDeptTree returns every department as a flat
 * list, and save passes the parsed entity to the provider. deleteByIds removes only departments
 * that no item references.
 */
package com.weltedex.restful.dg.impl;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.dubbo.DubboBaseInterface;
import com.weltedex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.weltedex.dubbo.consumer.DgConsumer;
import com.weltedex.dubbo.interprovider.dg.IDgDeptProvider;
import com.weltedex.dubbo.interprovider.dg.IDgItemProvider;
import com.weltedex.entity.dg.DgDept;
import com.weltedex.entity.dg.DgItem;
import com.weltedex.restful.dg.IDgDeptRestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

@Path("dg/deptRestServer")
public class DgDeptRestServerImpl extends BaseRestServerInterfaceImpl<DgDept> implements IDgDeptRestServer {
    private IDgDeptProvider dgDeptProvider = DgConsumer.getDgDeptProvider();
    private  IDgItemProvider dgItemProvider = DgConsumer.getDgItemProvider();

    @Override
    public DubboBaseInterface<DgDept> getDubboBaseInterface() {

        // Fetched from DgConsumer on each call rather than read from the dgDeptProvider field;
        // deleteByIds deletes through this reference.
        return DgConsumer.getDgDeptProvider();
    }

    @Override
    public String checkName(String jsonStr){
        try{
            DgDept dept = JSON.parseObject(jsonStr, DgDept.class);
            String name = dept.getName();
            String id = dept.getId();
            // On edit, an unchanged name is reported usable immediately, without the provider's
            // name check.
            if(StringUtils.isNotEmpty(id)){
                DgDept oldDept = dgDeptProvider.findById(id);
                if(name.equals(oldDept.getName())){
                    jsonView.successPack("false","名称可以使用");
                    return JSON.toJSONString(jsonView);
                }
            }
            boolean flag = dgDeptProvider.checkName(dept);
            if(flag){
                jsonView.successPack("true","名称已存在!");
                addOperationLog("名称已存在", "name="+name, false);
            }else{
                jsonView.successPack("false","名称可以使用");
                addOperationLog("名称可以使用", "name="+name, false);
            }
        }catch (Exception e) {
            jsonView.failPack("false","查询名称失败!");
            addOperationLog("查询名称", "jsonStr="+jsonStr, false);
            log.error("BaseRestServerInterfaceImpl checkName is error,{name:"+jsonStr+"}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @Override
    public String getDeptTree() {
        try {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            List<DgDept> depts = dgDeptProvider.findAll();
            if (depts != null) {
                // Each department becomes a map of id, name, code and parentId, so the hierarchy
                // is carried only by parentId. The list is embedded as a JSON string in the
                // success pack.
                for (final DgDept dept : depts) {
                    Map<String, String> node = Maps.newHashMap();
                    node.put("id", dept.getId());
                    node.put("name", dept.getName());
                    node.put("code",dept.getCode());
                    node.put("parentId", dept.getParentId());
                    list.add(node);
                }
                jsonView.successPack(JSON.toJSONString(list));
            } else {
                // A null list from findAll is treated as a failure, while an empty list yields a
                // success pack with "[]".
                jsonView.failPack("查询机构树异常");
            }
        } catch (Exception e) {
            jsonView.failPack("查询机构树异常", e.getMessage());
            log.error("failed to query dept list .", e);
        }
        return JSON.toJSONString(jsonView);
    }

    public String save(String jsonStr) {
        String result = "";
        try {
            DgDept dept = JSON.parseObject(jsonStr, getEntityClass());
            // A null parse result skips saving, and jsonView is then serialized without being
            // repacked.
            if (dept != null) {
                // The string the provider returns becomes the success payload.
                result = dgDeptProvider.save(dept);
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // Exceptions without a message get a generic text, so the failure pack never carries a
            // blank message.
            if(com.weltedex.common.utils.StringUtils.isBlank(message)){
                message = "保存数据失败！";
            }
            jsonView.failPack("false",message);
            log.error("DeptRestServiceImpl save is error,{jsonStr:"+jsonStr+"},"+e.getMessage(), e);
        }
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * Deletes each comma-separated id unless some item lists the department as its orgId; a
     * matched id adds a reason line and is skipped. An id with no stored department skips the
     * check and is still passed to deleteById.
     */
    @SuppressWarnings("rawtypes")
    public String deleteByIds(String ids) {
        boolean flag = true;
        int count = 0;
        int deleteCount = 0;
        StringBuffer reason = new StringBuffer();
        try {
            if(!com.weltedex.common.utils.StringUtils.isBlank(ids)){
                String[] idArray = ids.split(",");
                deleteCount = idArray.length;
                for (String id : idArray) {
                    //根据机构删除进行判断
                    DgDept dgDept = dgDeptProvider.findById(id);
                    if (null != dgDept && null != dgDept.getId()) {
                        //判断该部门是否已被指标项使用，只记录第一个
                        Map dgItemMap = new HashMap<String, String>();
                        dgItemMap.put("orgId", dgDept.getId());
                        List<DgItem> dgItemList = dgItemProvider.findByMap(dgItemMap);
                        if (null != dgItemList && dgItemList.size() > 0) {
                            for(int s=0;s<dgItemList.size();s++){
                                reason.append("部门：<"+dgDept.getName()+"> 已经被指标项名称：<"+dgItemList.get(s).getName()+" >使用,"+ "\n");
                                break;
                            }
                            continue;
                        }

                    }
                    flag = getDubboBaseInterface().deleteById(id);
                    if (flag) count ++;
                }
            }
            // Success needs every id deleted. For example, "d1,d2" with d2 in use gives count 1 of
            // 2 and a "false" reply listing d2's reason. Blank ids give 0 of 0, which is also
            // "false".
            if(count>0 && count == deleteCount ){
                jsonView.successPack("true","删除数据成功!");
                addOperationLog("删除数据", "ids="+ids, false);
            }else{
                jsonView.successPack("false","删除数据："+count+"条, "+" 失败原因："+String.valueOf(reason));
                addOperationLog("删除数据", "ids="+ids, false);
            }
        } catch (Exception e) {
            jsonView.failPack("false","删除数据失败!"+e.getMessage());
            addOperationLog("删除数据", "id="+ids, false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{Id:"+ids+"}", e);
        }
        return JSON.toJSONString(jsonView);
    }
}

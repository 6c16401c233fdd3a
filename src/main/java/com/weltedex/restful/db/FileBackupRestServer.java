/*
 * REST endpoints for file backup rules: inherited CRUD through the file backup provider, a name
 * check, a lookup of backups not bound to a task, and a guarded deleteByIds. Deletion first asks
 * the backup task provider whether any task references each id and refuses the whole batch if one
 * does.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileBackup;
import com.weltedex.entity.db.FileBackupTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("db/fileBackupRestServer")
public class FileBackupRestServer extends BaseRestServerInterfaceImpl<FileBackup> {
    
    
    @GET
    @Path("checkName")
    @Produces(MediaType.APPLICATION_JSON)
    public String checkName(@QueryParam(value="id")String id, @QueryParam(value="name")String name) {
        boolean flag = false;
        String result = null;
        try {
        	// A null name skips the provider call, so the response is still a success but carries
        	// null data.
        	if (name !=null){	
                flag = DataBaseConsumer.getFileBackupProvider().checkName(id, name);
                result = JSON.toJSONString(flag);
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:"+name+"},"+e.getMessage(), e);
        }
        
        result = JSON.toJSONString(jsonView);
		return result;
    }
    
    @GET
    @Path("findNoneBindTask")
    @Consumes(MediaType.APPLICATION_JSON)
    public String findNoneBindTask(@QueryParam(value = "id")String id) {

        String result ="";
        try {
            // The list is turned into a JSON string before packing, so the payload holds a
            // JSON-encoded string inside the outer JSON.
            List<FileBackup> list = DataBaseConsumer.getFileBackupProvider().findNoneBindTask(id);
            result = JSON.toJSONString(list);
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e.getMessage());
            log.error("",e);
        }
        return JSON.toJSONString(jsonView);
    }
    
    @Override
    public String deleteByIds(String ids) {
        
        try {
            // The check covers every id before anything is deleted; with "a,b" where only b has a
            // task, the call fails and a is kept too.
            String[] array = ids.split(",");
            boolean flag = checkDelStatus(array);
            if(flag){
                jsonView.failPack("规则信息正在被使用，请勿删除!");
                return JSON.toJSONString(jsonView);
            }
           return super.deleteByIds(ids);
        } catch(DubboProviderException e){
            log.error(e.getMessage(),e);
            jsonView.failPack("规则信息正在被使用，请勿删除!");
            return JSON.toJSONString(jsonView);
        }
    }
    
    /**
     * Queries tasks by backupId for each non-blank id, reusing one map that is cleared after every
     * query, and stops at the first id with at least one task.
     */
    private boolean checkDelStatus(String[] ids) throws DubboProviderException{
        Map<String,Object> param = new HashMap<String,Object>();
        boolean flag= false;
        for(String id : ids){
            if(StringUtils.isBlank(id)){
                continue;
            }
            param.put("backupId", id);
            List<FileBackupTask> tasks = DataBaseConsumer.getFileBackupTaskProvider().findByMap(param);
            param.clear();
            if(tasks.size()>0){
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public DubboBaseInterface<FileBackup> getDubboBaseInterface() {
        return DataBaseConsumer.getFileBackupProvider();
    }
    
}

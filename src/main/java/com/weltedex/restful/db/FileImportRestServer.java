/*
 * Exposes REST endpoints for file-import records and passes each request to the file-import
 * provider obtained from DataBaseConsumer, then turns the outcome into JSON. Every endpoint fills
 * the inherited jsonView instance with successPack or failPack and returns it serialized, so the
 * response has the same shape whether the call worked or not. save, update and deleteByIds
 * override the base CRUD handlers to add operation-log entries and specific messages. importData,
 * checkName and checkdirLast are extra endpoints that only forward their parameters.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.framework.domain.TrackableEntity;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileImport;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("db/fileImportRestServer")
public class FileImportRestServer extends BaseRestServerInterfaceImpl<FileImport> {

    private static final Logger log = LoggerFactory.getLogger(FileImportRestServer.class);

    @Override
    public DubboBaseInterface<FileImport> getDubboBaseInterface() {
        // The base class's handlers, and this class's save, update and deleteByIds, reach the
        // provider through this method; the other endpoints fetch it directly from
        // DataBaseConsumer.
        return DataBaseConsumer.getFileImportProvider();
    }

    /**
     * 导入数据到数据库中
     * @param jsonStr
     * @return
     */
    @POST
    @Path("importData")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public String importData(String jsonStr){
        try {
            JSONObject data = JSONObject.parseObject(jsonStr);
            String id = data.getString("id");
            String type = data.getString("type");
            // The body must carry threadNum, because getInteger returns an Integer that is unboxed
            // here and only DubboProviderException is caught below.
            int threadNum = data.getInteger("threadNum");
            // id, type and threadNum go to the provider unchanged, and the view reports "true"
            // once the call returns without an exception.
            DataBaseConsumer.getFileImportProvider().importData(id, type, threadNum);
            jsonView.successPack("true");
        } catch (DubboProviderException e) {
            jsonView.failPack(e);
            String message = e.getMessage();
            // A provider exception with no text still produces a readable failure message, which
            // replaces the one failPack set.
            if(StringUtils.isBlank(message)){
                message = "数据导入失败!";
            }
            jsonView.setMessage(message);
            log.error("importData error,{"+"errorInfo:"+message+"}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 验证名称是否存在
     * @param id 不为空表示修改，为空表示添加
     * @param name 需要验证的name
     * @return
     */
    @GET
    @Path("checkName")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public String checkName(@QueryParam("id")String id,@QueryParam("name") String name){
        boolean flag = false;
        String result = "";
        try {
            // id is forwarded as is; per the method doc, a blank id means a new record and a
            // non-blank one means an edit.
            flag = DataBaseConsumer.getFileImportProvider().checkName(id, name);
            // The boolean becomes the string "true" or "false" and is carried as the view's data.
            result = JSON.toJSONString(flag);
            jsonView.successPack(result);
        } catch (DubboProviderException e) {
            jsonView.failPack(e);
            log.error("check username error,{"+"errorInfo:"+e.getMessage()+"}", e);
        }
        // result is reused for the whole view, so the response wraps the flag rather than being
        // the flag itself.
        result = JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 数据导入的保存方法调用
     * @param jsonStr 将对象转为json字符串的入参
     * @return json字符串
     */
    @Override
    public String save(String jsonStr){
        String result = "";
        try {
            //将json字符串转为实体对象
            TrackableEntity entity = JSON.parseObject(jsonStr, getEntityClass());
            if (entity != null) {
                //此处调用dubbo层的服务方法
                result = getDubboBaseInterface().save((FileImport) entity);
                // The provider signals a duplicate by returning the literal "exists". That case
                // only sets the message: it is not success-packed and writes no operation log.
                if("exists".equals(result)){
                    jsonView.setMessage("exists");
                }else{
                    jsonView.successPack(result);
                    addOperationLog("保存数据","jsonStr="+jsonStr,true);
                }
            }
        }   catch (Exception e) {
            // Any failure, including a JSON parse error, is reported with the exception text
            // appended and is logged as a failed operation.
            jsonView.failPack("false","保存数据失败！" + e.getMessage());
            addOperationLog("保存数据","jsonStr="+jsonStr,false);
            log.error("BaseRestServerInterfaceImpl save is error,{"+"jsonStr:"+jsonStr+"},"+e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 修改数据的方法调用
   	 * @param jsonStr 将对象转为json字符串的入参
     * @return json字符串
     */
    @Override
    public String update(String jsonStr){
        try {
            TrackableEntity entity = JSON.parseObject(jsonStr, getEntityClass());
            if (entity != null) {
                jsonView.successPack(getDubboBaseInterface().update((FileImport) entity));
                addOperationLog("更新数据","jsonStr="+jsonStr,true);
            }
        } catch (Exception e) {
            jsonView.failPack("false","更新数据失败！" + e.getMessage());
            addOperationLog("更新数据","jsonStr="+jsonStr,false);
            log.error("BaseRestServerInterfaceImpl update is error,{"+"jsonStr:"+jsonStr+"}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 删除数据库中的相关数据
     * @param ids 需要删除的Id
     * @return
     */
    @Override
    public String deleteByIds(String ids){
        try {
            // A false result is reported as data still being imported, which keeps the provider's
            // refusal distinct from an exception.
            if(getDubboBaseInterface().deleteByIds(ids)){
                jsonView.successPack("true", "删除数据成功!");
                addOperationLog("删除数据","ids="+ids,true);
            } else {
                jsonView.failPack("false", "数据正在导入中,删除数据失败");
                addOperationLog("删除数据","ids="+ids,false);
            }
        }   catch (Exception e) {
            jsonView.failPack("false", "删除数据失败!");
            addOperationLog("删除数据","id="+ids,false);
            log.error("BaseRestServerInterfaceImpl deleteByIds is error,{"+"Id:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @GET
    @Path("checkdirLast")
    @Produces(MediaType.APPLICATION_JSON)
    public String checkdirLast(@QueryParam("path")String path) {
        boolean flag = false;
        try {
            flag = DataBaseConsumer.getFileImportProvider().checkdirLast(path);
            if(flag){
                jsonView.successPack("true","检查成功");
            }else {
                jsonView.failPack("false","路径不存在或者并非末节点路径，请输入正确路径");
            }
        }catch(DubboProviderException e){
            // A provider exception gives the same message as a false result, so callers cannot
            // tell the two apart, and nothing is logged.
            jsonView.failPack("false","路径不存在或者并非末节点路径，请输入正确路径");

        }
        return JSON.toJSONString(jsonView);
    }
}

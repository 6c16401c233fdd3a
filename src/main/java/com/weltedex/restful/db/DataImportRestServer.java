/*
 * Exposes REST endpoints under db/dataImportRestServer for import records, backed by the
 * data-import provider from DataBaseConsumer. save stamps a new record with status "0", a
 * generated id and the creation date before storing it. importData then passes that id to the
 * provider's addimportData. metadataTypeTree merges the database nodes from DataSourcesReader with
 * the metadata subtree under each node, and all results are packed into the inherited jsonView and
 * returned as JSON text.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.weltedex.common.utils.IDGenerator;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DataImport;
import com.weltedex.utils.db.datasource.DataSourcesReader;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("db/dataImportRestServer")
public class DataImportRestServer extends BaseRestServerInterfaceImpl<DataImport> {

    @Override
    public DubboBaseInterface<DataImport> getDubboBaseInterface() {
        return DataBaseConsumer.getDataImportProvider();
    }

    @POST
    @Path("checkName")
    @Consumes("application/json")
    @Produces({MediaType.APPLICATION_JSON})
    public String checkName(String jsonStr){
        boolean flag = false;
        String result="";
        try {
            DataImport dataImport = JSON.parseObject(jsonStr, getEntityClass());
            if (dataImport != null){
                flag = DataBaseConsumer.getDataImportProvider().checkName(dataImport);
                result=JSON.toJSONString(flag);
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "},"+e.getMessage(),e);
        }
        result=JSON.toJSONString(jsonView);
        return result;
    }

    @Override
    public String save(String jsonStr){
        try {
            DataImport bean = JSON.parseObject(jsonStr, getEntityClass());
            //导入导出的状态（导入中，导出中，成功，失败）
            bean.setStatus("0");
            bean.setFileSize(bean.getFileSize());
            bean.setFilePath(bean.getFilePath());
            // A fresh id and the current date always overwrite any id or creation date the client
            // sent.
            bean.setId(IDGenerator.getID());
            bean.setCreateDate(new Date());
            // The id packed in the reply is the one the provider returns, not necessarily the one
            // generated above.
            String id = DataBaseConsumer.getDataImportProvider().save(bean);
            jsonView.successPack(id);

        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("DataImportRestServerImpl save is error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * 依据数据导入记录序号异步传文件与数据库关联
     *
     * @param id 数据导入编号
     * @return json格式字符串
     */
    @GET
    @Path("importData")
    public String importData(@QueryParam("id") String id,@QueryParam("clean") boolean clean) {
        if(StringUtils.isBlank(id)){
            log.error("Accepted id is null." , new NullPointerException());
            return JSON.toJSONString(jsonView.failPack("Accepted id is null."));
        }

        try {
            // Hands the id and the clean flag to addimportData. Success only means the request was
            // accepted, which is why the packed message says the data is being imported.
            DataBaseConsumer.getDataImportProvider().addimportData(id,clean);
            jsonView.successPack("数据正在导入中");
        } catch (Exception e) {
            // 错误信息记录日志
            String message = StringUtils.isBlank(e.getMessage())?"导入数据失败!":e.getMessage();
            // A blank exception message is replaced by a fixed failure text, so the client always
            // gets a message.
            jsonView.failPack(message);
            log.error("Import file to db failure."+ "{id:" + id + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     *
     * 方法说明：新增数据导入任务时，展示数据源类型（资源）及数据字典下具体数据表的树形结构
     */
    @GET
    @Path("metadataTypeTree")
    public String metadataTypeTree(){

        try{
            List<Map<String,String>> allList = Lists.newArrayList();
            // Database nodes are read with "id" as the argument, and each node's "id" value keys a
            // provider query for its metadata subtree.
            List<Map<String,String>> list = DataSourcesReader.getReader().getDatabaseNodes("id");
            Iterator<Map<String,String>> it = list.iterator();
            while(it.hasNext()){
                Map<String,String> t = it.next();
                List<Map<String, String>> datas= DataBaseConsumer.getDatabaseMetaDataProvider().metadataTypeTree(t.get("id"));
                allList.addAll(datas);
            }
            // The node list is appended after all the subtrees, so in the flat list each node's
            // children come before the node itself.
            allList.addAll(list);
            jsonView.successPack(allList);
        }catch (Exception e){
            jsonView.failPack(e);
            log.error("failed to get metadata type tree data",e);
        }
        return JSON.toJSONString(jsonView);
    }
}

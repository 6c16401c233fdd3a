/*
 * Exposes REST endpoints under db/databaseManagerRestServer for stored data-source definitions,
 * backed by the database-manager provider. save and update derive the record's URL from its type,
 * ip, port and database name through setUrlAndDriveName before passing it on. The other endpoints
 * check names, usage and connectivity, list tables, or build a flat tree of sources and their
 * metadata tables. Most methods pack results into the inherited jsonView and serialize it;
 * findByMetadataId returns a ResponseObject, and getAllDsTypes and getTables return bare JSON.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.IDGenerator;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseManager;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.resource.TreeNode;
import com.weltedex.utils.db.datasource.DataSourcesReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("db/databaseManagerRestServer")
public class DatabaseManagerRestServer extends BaseRestServerInterfaceImpl<DatabaseManager> {

    @Override
    public DubboBaseInterface<DatabaseManager> getDubboBaseInterface() {
        return DataBaseConsumer.getDatabaseManagerProvider();
    }

    @Override
    public String save(String jsonStr){
        String result="";
        try {
            // The id is always regenerated, so an id in the body is discarded, and the URL is
            // rebuilt before the provider saves the record.
            DatabaseManager storageManager = JSON.parseObject(jsonStr,getEntityClass());
            if (storageManager != null){
                storageManager.setId(IDGenerator.getID());
                setUrlAndDriveName(storageManager);
                DataBaseConsumer.getDatabaseManagerProvider().save(storageManager);
            }
            // Success packs an empty string, so the new id is not returned. A null parse result
            // also packs success.
            jsonView.successPack(result);

        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
      result=JSON.toJSONString(jsonView);
        return result;
    }




    @Override
    public String getAll() {

        try {
            List<DatabaseManager> list = DataBaseConsumer.getDatabaseManagerProvider().findAll();
            if (list != null && !list.isEmpty()) {
                jsonView.successPack(list);
            } else {
                // A null or empty list is packed as an empty string, not an empty array.
                jsonView.successPack("");
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            // Only the failure path writes an operation log here.
            addOperationLog("查询所有数据","",false,e.getMessage());
            log.error("BaseRestServerInterfaceImpl getAll is error", e);
        }
        return JSON.toJSONString(jsonView);
    }

    @GET
    @Path("getAllDsTypes")
    @Produces(MediaType.APPLICATION_JSON)
    public String getAllDsTypes(){
        try{
            // Returns the bare node list without jsonView. On error the reply falls back to an
            // empty JSON array, "[]".
            List<Map<String,String>> datas = DataSourcesReader.getReader().getDatabaseNodes("id");
            return JSON.toJSONString(datas);
        }catch (Exception e){
            log.error("DatabaseManagerRestServer getAllDsTypes error",e);
        }
        return JSON.toJSONString(Lists.newArrayList());
    }

    @Override
    public String update(String jsonStr){
        String result="";
        try {
            DatabaseManager storageManager = JSON.parseObject(jsonStr,getEntityClass());
            if (storageManager != null){
                // Unlike save, update keeps the id from the body. The URL is recomputed so that it
                // follows any changed type, ip or port.
                setUrlAndDriveName(storageManager);
                DataBaseConsumer.getDatabaseManagerProvider().update(storageManager);
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "}," + e.getMessage(), e);
        }
        result=JSON.toJSONString(jsonView);
        return result;
    }

    /**
     *
     * 方法说明：通过数据源ID检查数据库是否可连
     *
     * @param storageId 数据源ID
     * @return json格式字符串
     */
    @GET
    @Path("checkDataSourceAvailable")
    public String checkDataSourceAvailable(@QueryParam("storageId") String storageId){

        try{
            boolean flag = DataBaseConsumer.getDatabaseManagerProvider().checkDataSourceAvailable(storageId);
            // The boolean is packed as its JSON text, the same form the import and export
            // checkName endpoints use.
            jsonView.successPack(JSON.toJSONString(flag));
        }catch (Exception e){
            jsonView.failPack(e);
            log.error("checkDataSourceAvailable by storageId error,{storageId:" + storageId + "}",e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
    * @描述 检测数据源名称是否存在
    * @参数 [name, id]
    * @返回值 java.lang.String
    */
    @GET
    @Path("checkName")
    @Consumes("application/json")
    @Produces({MediaType.APPLICATION_JSON})
    public String checkName(@QueryParam("name") String name, @QueryParam("id") String id){
        boolean flag = false;
    try {
            DatabaseManager dm = new DatabaseManager();
            dm.setId(id);
            dm.setName(name);
            // A null name skips the check and packs nothing. Unlike the other checkName endpoints,
            // this one packs the boolean itself rather than its JSON text.
            if (name != null){
                flag = DataBaseConsumer.getDatabaseManagerProvider().checkName(dm);
                jsonView.successPack(flag);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error(e.getMessage(),e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * @描述 检测数据资源是否被使用
     * @参数 [ids]
     * @返回值 java.lang.String
     */
    @GET
    @Path("checkIsUse")
    public String checkIsUse(@QueryParam("ids") String ids){
        boolean flag = false;
        String result = "";
        int count=0;
        try {
            if (ids != null){
                // Splits on commas and checks every id without stopping early. The result is
                // "true" if any id is in use; for example, "a,b" with only b in use gives "true".
                String[] idArray = ids.split(",");
                for(String id:idArray)
                {
                    flag = DataBaseConsumer.getDatabaseManagerProvider().checkIsUse(id);
                    if(flag)
                    {
                        count++;
                    }
                }
                if(count>0){
                    result="true";
                }else{
                    result="false";
                }
            }
            // When ids is null, the packed result is an empty string.
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("delete the storageManager data error," + "{dataSourceId:" + ids + "}",e);
        }
        return JSON.toJSONString(jsonView);
    }
    /**
    * @描述 通过元数据ID查询数据源
    * @参数 [id]
    * @返回值 ResponseObject 数据源
    */
    @GET
    @Path("findByMetaDataId")
    @Produces({MediaType.APPLICATION_JSON})
    public ResponseObject findByMetadataId(@QueryParam("id") String id){
        // Only DubboProviderException is caught, so other runtime exceptions propagate to the
        // JAX-RS layer.
        ResponseObject ro=new ResponseObject();
        try {
            DatabaseManager storageManager= DataBaseConsumer.getDatabaseManagerProvider().findByMetadataId(id);
            ro.successPack(storageManager);
        }catch (DubboProviderException e){
            ro.failPack(e);
        }
        return ro;
    }

    //根据数据源类型编号构建URL
    private DatabaseManager setUrlAndDriveName(DatabaseManager storageManager){
        String type = storageManager.getType();

        // A switch on a null String throws NullPointerException, which reaches the catch blocks of
        // save and update.
        switch (type){
            case "00000000":
                storageManager.setUrl("jdbc:mysql://"+storageManager.getIp()+":"+storageManager.getPort()+
                    "/"+storageManager.getDataBaseName());
                break;
            case "00000001":
                storageManager.setUrl("jdbc:oracle:thin:@"+storageManager.getIp()+":"+
                        storageManager.getPort()+":"+storageManager.getDataBaseName());
                break;
            case "00000002":
                storageManager.setUrl("jdbc:sqlserver://"+storageManager.getIp()+":"+
                        storageManager.getPort()+";DatabaseName="+storageManager.getDataBaseName());
                break;
            case "00000003":
                storageManager.setUrl("jdbc:presto://"+
                        storageManager.getIp()+":"+storageManager.getPort()+"/"+storageManager.getDataBaseName());
                break;
            case "00000100":
                storageManager.setUrl("alluxio://"+
                        storageManager.getIp()+":"+storageManager.getPort());
                break;
            case "00000101":
                storageManager.setUrl("hdfs://"+
                        storageManager.getIp()+":"+storageManager.getPort());
                break;
            case "00000200":
                // This case stores a bare ip:port with no scheme.
                storageManager.setUrl(storageManager.getIp()+":"+
                        storageManager.getPort());
                break;
            case "00000004":
                // This case uses only the ip. A type matching no case leaves the URL unchanged.
                storageManager.setUrl("jdbc:phoenix:"+	storageManager.getIp());
        }
        return storageManager;
    }

        /**
    * @描述 重写通过IDs删除数据源-->判断是否产生数据表，如果产生数据表，则不能删除；反之，删除
    * @参数 [ids]
    * @返回值 java.lang.String
    */
    @Override
    public String deleteByIds(String ids) {
                try {
                        // A false result still packs success, carrying a message that the source
                        // has tables and cannot be deleted. The operation log records the
                        // provider's result.
                        boolean flag = DataBaseConsumer.getDatabaseManagerProvider().deleteByIds(ids);
                    if(!flag){
                        jsonView.successPack("要删除的数据源已经创建数据表，不能删除！");
                    }else {
                        jsonView.success();
                    }
                    addOperationLog("删除数据", "id=" + ids, flag, flag ? "删除成功" : "删除失败");
                } catch (Exception e) {
                     jsonView.failPack(e);
                     // The exception message is written to the operation log as the failure
                     // reason.
                     addOperationLog("删除数据", "id=" + ids, false, e.getMessage());
                     log.error("StorageManagerRestServerImpl deleteByIds is error," + "{Id:" + ids + "}", e);
                }
                return JSON.toJSONString(jsonView);
            }

    /**
     *
     * 方法说明：当数据源为alluxio和hdfs时，从左侧资源树获取的资源只能供读取数据源下的文件夹与文件，无法供导出数据到此类数据源展示树形下拉菜单
     * 需要增加此类数据源下获取表名的功能
     *
     * @param id 数据源ID
     */
    @GET
    @Path("getTables")
    public String getTables(@QueryParam("id") String id){
        List<String> tables = null;
        try {
            // A null or empty id returns the JSON text null. Provider errors are only printed and
            // also give null.
            if(id!=null && !"".equals(id)){
                tables = DataBaseConsumer.getDatabaseManagerProvider().getTables(id);
            }
        } catch (DubboProviderException e) {
            e.printStackTrace();
        }
        return JSON.toJSONString(tables);
    }


    @GET
    @Path("findByCode")
    public String findByCode(@QueryParam("code") String code){
        List<TreeNode> treeNodes = Lists.newArrayList();
        try {
            // Builds a flat list. Each source is added with code as the fourth TreeNode argument,
            // followed by its metadata tables, which take the source id in that position; this
            // ties each table to its source.
            List<DatabaseManager> list= DataBaseConsumer.getDatabaseManagerProvider().findByCode(code);
            for (DatabaseManager databaseManager : list) {
                //数据源
                treeNodes.add(new TreeNode(databaseManager.getId(),databaseManager.getName(),null,code,null));
                //查询数据源下的元数据
                Map<String,Object> query= Maps.newHashMap();
                query.put("storageManagerId",databaseManager.getId());
                // Runs one metadata query per source, keyed by storageManagerId.
                List<DatabaseMetaData> metaDataList=DataBaseConsumer.getDatabaseMetaDataProvider().findByMap(query);
                //数据表
                for (DatabaseMetaData databaseMetaData : metaDataList) {
                    treeNodes.add(new TreeNode(databaseMetaData.getId(),databaseMetaData.getName(),null,databaseManager.getId(),null));
                }
            }
            jsonView.successPack(treeNodes);
        }
        catch (Exception e) {
            jsonView.failPack(e);
            log.error("Query metadata list by typeId fail." + "{metaDataTypeId:" + code + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    //数据库类型
    @GET
    @Path("databaseType")
    public String databaseType(){
        // A fixed list that does not depend on the provider or on DataSourcesReader.
        List list= new ArrayList();
        list.add("MYSQL");
        list.add("ORACLE");
        list.add("SQL SERVER");
        list.add("CLOUDDB");
        list.add("HBASE");
        jsonView.successPack(list);
        return JSON.toJSONString(jsonView);
    }
}

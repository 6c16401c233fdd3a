package com.weltedex.restful.resource;

import com.weltedex.common.framework.rest.BaseRestServerInterface;
import com.weltedex.entity.resource.ItemDataSource;
import com.weltedex.entity.resource.ItemTableColumn;
import com.weltedex.entity.resource.ItemTableNameOrDir;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @description： IRsDgItemServer  接口
 */
public interface IRsDgItemRestServer extends BaseRestServerInterface {
    /**
     * 获取数据源列表，根据编目录id和数据源类型获取数据源列表
     *
     * @param catalogId     编目录id
     * @param datasourceType 数据源类型
     * @return
     */
    @Path("getDsList/{dictCode}/{datasourceType}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<ItemDataSource> getDsList(@PathParam("dictCode") String catalogId, @PathParam("datasourceType") String datasourceType);

    /**
     * 获取数据源下表/目录列表
     *
     * @param catalogId 编目录code
     * @param dataSourceId       数据源id
     * @return
     */
    @Path("getTablesOrDirs/{dictCode}/{dsId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<ItemTableNameOrDir> getTablesOrDirs(@PathParam("dictCode") String catalogId, @PathParam("dsId") String dataSourceId);

    /**
     * 获取表英文字段
     *
     * @param tableId 数据源表id
     * @return
     */
    @Path("getTableColumns/{tableId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<ItemTableColumn> getTableColumns(@PathParam("tableId") String tableId);

    /**
    *
    * @Description：  根据表ID分页查询数据
    * @Param： 参数以json的形式标识，{"page":1,"pageSize":10, "name":"xxx" , "order":"true" ,"tableId" :"20181211" }
    *     page： 第几页
           pageSize：每页展示几行
           name：列名，若要排序时可选填
           order：true或false
           tableId：当前表ID编号
    **/
    @Path("getDataByPage")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String getDataByPage(String condition);

    /**
    * @Description： 获取所有列名
    * @Param： tableId  表ID
    **/
    @Path("getDataByPageColumns/{tableId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    String getDataByPageColumns(@PathParam("tableId")String tableId);


    /**
    * @Description：保存新增或修改的映射关系表
    * @Param： 新增或修改的映射关系表
    *    [{
    "id":"",                   //映射字段id
    "itemId":"",               //字段id
    "catalogColumn":"",        //编目英文字段名称
    "sourceColumn":"",         //数据源字段
    "fromName":"",             //数据源类型名称
    "status":"",               //字段状态   ("保留","新增","删除"," -- ");
    "sample":""                //字段的样本值
    }]
    **/
    @POST
    @Path("/saveMappingColumns")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String saveMappingColumns(String condition);


    /**
    * @Description： 获取映射关系集合
    * @Param：itemId  表ID
    **/
    @Path("getMappingColumns/{itemId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    String getMappingColumns(@PathParam("itemId")String itemId);


    @POST
    @Path("checkName")
    @Consumes(MediaType.APPLICATION_JSON)
    String checkName(String condition);



}

/*
 * Serves metadata type operations under db/databaseMetaDataTypeRestServer, passing each request to
 * the Dubbo metadata type provider from DataBaseConsumer, which getDubboBaseInterface also gives
 * to the base class. checkName and checkIsUse pack their answer into the shared jsonView and
 * return it as JSON. checkDelStatus and getByMetadataId bypass the view and serialize their result
 * directly.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseMetaDataType;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("db/databaseMetaDataTypeRestServer")
public class DatabaseMetaDataTypeRestServer extends BaseRestServerInterfaceImpl<DatabaseMetaDataType> {

    @Override
    public DubboBaseInterface<DatabaseMetaDataType> getDubboBaseInterface() {
        return DataBaseConsumer.getDatabaseMetaDataTypeProvider();
    }

    /**
     * Packs the provider's checkName result for a probe holding the name and parent id. If either
     * query value is null, nothing is packed and the view is returned as it stands.
     */
    @GET
    @Path("checkName")
    @Consumes("application/json")
    @Produces("application/json")
    public String checkName(@QueryParam("name") String name, @QueryParam("parentId") String parentId) {
        boolean flag = false;
        try {
            if (parentId != null && name != null) {
                DatabaseMetaDataType dmt = new DatabaseMetaDataType();
                dmt.setParentId(parentId);
                dmt.setName(name);
                flag = DataBaseConsumer.getDatabaseMetaDataTypeProvider().checkName(dmt);
                jsonView.successPack(flag);
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error(e.getMessage(), e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Packs "true" when any comma-separated id is in use according to the provider, else "false";
     * e.g. "t1,t2,t3" with none in use yields "false". A null ids parameter packs an empty string.
     */
    @GET
    @Path("checkIsUse")
    @Consumes("application/json")
    @Produces("application/json")
    public String checkIsUse(@QueryParam("ids") String ids) {
        boolean flag = false;
        String result = "";
        int count = 0;
        try {
            if (ids != null) {
                String[] idArray = ids.split(",");
                for (String id : idArray) {
                    flag = DataBaseConsumer.getDatabaseMetaDataTypeProvider().checkIsUse(id);
                    if (flag) {
                        count++;
                    }
                }
                if (count > 0) {
                    result = "true";
                } else {
                    result = "false";
                }
            }
            jsonView.successPack(result);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("delete the dataSource data error,{dataSourceId:" + ids + "}", e);
        }
        return JSON.toJSONString(jsonView);
    }

    /**
     * Yields the JSON string "true" only when the id is non-blank and findMetaDataTypeById returns
     * an empty list. A blank id or any found entry gives "false", and errors are logged and
     * rethrown rather than packed.
     */
    @GET
    @Path("checkDelStatus/{id}")
    @Produces("application/json")
    public String checkDelStatus(@PathParam("id") String id) throws DubboProviderException {
        String flag = "false";
        try {
            if (StringUtils.isNotBlank(id)) {
                List list = DataBaseConsumer.getDatabaseMetaDataTypeProvider().findMetaDataTypeById(id);
                if (list.size() == 0) {
                    flag = "true";
                }
            }
        } catch (Exception e) {
            log.error("MetaDataTypeRestServerImpl findMetaDataTypeById is error,{Id:" + id + "}", e);
            throw e;
        }
        return JSON.toJSONString(flag);
    }

    /**
     * Returns the type linked to the metadata id as bare JSON; a blank id or any exception returns
     * null instead of a failure view.
     */
    @GET
    @Path("getByMetadataId")
    public String getByMetadataId(@QueryParam("metadataId") String metadataId){
        boolean flag = false;
        try {
            if(!StringUtils.isNotBlank(metadataId)){
                return null;
            }
            DatabaseMetaDataType metaDataType = DataBaseConsumer.getDatabaseMetaDataTypeProvider().findByMetaId(metadataId);
            return JSON.toJSONString(metaDataType);
        } catch (Exception e) {
            log.error("MetaDataTypeRestServerImpl findMetaDataTypeById is error,{metadata Id:" + metadataId + "}", e);
            return null;
        }
    }
}

/*
 * Exposes REST endpoints under db/dataExportRestServer that read export data through the
 * data-export and metadata providers from DataBaseConsumer. Results go back either as JSON text or
 * as streamed file downloads. The JSON endpoints parse the body with fastjson, call a provider,
 * pack success or failure into the inherited jsonView and serialize it. The two download endpoints
 * get an InputStream from the provider and wrap it in a StreamingOutput that copies it to the
 * response in 1024-byte chunks and then closes it. The inherited generic endpoints get their
 * provider from getDubboBaseInterface.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.google.common.collect.Maps;
import com.weltedex.common.framework.rest.view.Page;
import com.weltedex.common.utils.StringUtils;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.dubbo.interprovider.db.IDataExportProvider;
import com.weltedex.entity.db.DataExport;
import com.weltedex.entity.db.DatabaseMetaData;
import com.weltedex.entity.db.DatabaseMetaDataVersion;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

@Path("db/dataExportRestServer")
public class DataExportRestServer extends BaseRestServerInterfaceImpl<DataExport> {

    @Override
    public DubboBaseInterface<DataExport> getDubboBaseInterface() {
        return DataBaseConsumer.getDataExportProvider();
    }

    @POST
    @Path("checkName")
    @Consumes("application/json")
    @Produces({MediaType.APPLICATION_JSON})
    public String checkName(String jsonStr){
        boolean flag = false;
        String result="";
        try {
            DataExport dataExport = JSON.parseObject(jsonStr, getEntityClass());
            if (dataExport != null){
                flag = DataBaseConsumer.getDataExportProvider().checkName(dataExport);
                result=JSON.toJSONString(flag);
                jsonView.successPack(result);
            }
        } catch (Exception e) {
            // A parse or provider error is packed as a failure, but the reply is still ordinary
            // JSON text, not an HTTP error status.
            jsonView.failPack(e);
            log.error("JSON parse error,{jsonStr:" + jsonStr + "},"+e.getMessage(),e);
        }
        result=JSON.toJSONString(jsonView);
        return result;
    }

    /**
     * 依据数据导出编号导出数据并下载
     * @param id 数据导出编号
     * @return 下载数据的文件
     */
    @GET
    @Path("/downloadExportData")
    public Response downloadExportData(@QueryParam("id") final String id){
        try {
            // Fetches the export record only for its file name, then asks the provider for the
            // export data stream of the same id.
            DataExport dataExport = DataBaseConsumer.getDataExportProvider().findById(id);
            InputStream inputStream = DataBaseConsumer.getDataExportProvider().exportDataById(id);
            // A null stream is answered with status 200 and an HTML message instead of a file, so
            // callers must check the content type to tell failure from success.
            if (null == inputStream){
                log.error("Export " + " data to file" + " fail.", new NullPointerException());
                return Response.status(Response.Status.OK).entity("下载数据失败，请检查数据源信息！")
                        .header("Content-Type", "text/html;charset=UTF-8")
                        .build();
            }
            final String exportFileName = dataExport.getFileName();
            // Nothing is read here; JAX-RS calls write after the headers are sent, so reading and
            // closing happen during the transfer.
            StreamingOutput stream = new StreamingOutput() {
                @Override
                public void write(OutputStream os) throws IOException, WebApplicationException {
                    try {
                        byte[] bytes = new byte[1024];
                        int n;
                        // Only the n bytes each read returns are written. For example, a final
                        // read of 300 bytes writes 300, not the whole 1024-byte buffer.
                        while ((n = inputStream.read(bytes)) != -1) {
                            os.write(bytes, 0, n);
                        }
                    } catch (Exception e) {
                        // Wrapping in IOException keeps write within its declared exceptions; the
                        // finally block closes the input whether copying succeeds or fails.
                        throw new IOException(e);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }

                }
            };
            // 防止中文乱码
            String downFileName = new String(exportFileName.getBytes("UTF-8"), "ISO-8859-1");
            // The UTF-8 bytes of the name are reinterpreted as ISO-8859-1 so each byte passes
            // through the header unchanged, and the .csv suffix is appended after the encoded
            // name.
            return Response
                    .ok(stream)
                    .header("Content-Type", "application/octet-stream;charset=UTF-8")
                    .header("Content-disposition", "attachment;filename="+downFileName+".csv")
                    .build();
        } catch (Exception e) {
            // Any exception raised while preparing the response ends in the same 200 HTML message
            // as the null-stream case. Errors thrown later inside write are outside this try.
            log.error("downloadExportData down error,{exportId:" + id + "},"+e.getMessage(),e);
            return Response.status(Response.Status.OK).entity("下载数据失败，请检查数据源信息！")
                    .header("Content-Type", "text/html;charset=UTF-8")
                    .build();
        }
    }

    /**
     *
     * 方法说明：根据数据表的metaId及资源编号导出数据
     */
    @GET
    @Path("/downloadById")
    @Produces("application/octet-stream")
    public Response downloadById(@QueryParam("metadataId") String metadataId,@QueryParam("storageId") String storageId) {

        try {
            //参数校验
            if(!StringUtils.isNotBlank(metadataId,storageId)){
                log.error("Accepted metadataId or storageId is null." + "{metadataId:" + metadataId + ",storageId:" +storageId+"}", new NullPointerException());
                // Blank parameters get a bare 400 with no body.
                return Response.status(Response.Status.BAD_REQUEST).build();
            }
            //依据metadataId查询数据表名称
            final DatabaseMetaData metadata = DataBaseConsumer.getDatabaseMetaDataProvider().findById(metadataId);
            // An unknown metadataId also gives a 400, logged separately from the blank-parameter
            // case.
            if(metadata == null){
                log.error("Failed to find metadata by id." + "{metadataId:" + metadataId + "}", new NullPointerException());
                return Response.status(Response.Status.BAD_REQUEST).build();
            }
            // The table name becomes the download name: its GB2312 bytes are read back as
            // ISO-8859-1 so they survive the header, and .csv is appended.
            String fileName = new String((metadata.getTableName()).getBytes("GB2312"), "ISO_8859_1")+ ".csv";
            StreamingOutput stream = new StreamingOutput() {
                // This field initializer runs when the anonymous class is constructed, so the
                // provider is called before the Response is built. An exception there reaches the
                // outer catch and gives a 400, while read errors occur later, during the transfer.
                final InputStream inputStream = DataBaseConsumer.getDataExportProvider().exportDataByTableName(metadata.getTableName(),storageId);
                @Override
                public void write(OutputStream os) throws IOException, WebApplicationException {
                    try {
                        byte[] bytes = new byte[1024];
                        // Reads once before the loop and again at its end; this is the same
                        // chunked copy as in downloadExportData.
                        int n = inputStream.read(bytes);
                        while (n != -1) {
                            os.write(bytes, 0, n);
                            n = inputStream.read(bytes);
                        }
                    } catch (Exception e) {
                        throw new IOException(e);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            };
            return Response.ok(stream).header("Content-Type", "application/octet-stream;charset=UTF-8")
                    .header("Content-disposition", "attachment;filename=" + fileName).build();
        } catch (Exception e) {
            log.error("downloadExportData down error,{metadataId:" + metadataId + ",storageId:" + storageId + "},"+e.getMessage(),e);
            return Response.status(Response.Status.BAD_REQUEST).build();
        }
    }

    /**
     *
     * 方法说明：依据数据表查询数据表对应的结构
     *
     * @param metadataId 数据表编号
     * @return json格式字符串
     */
    @GET
    @Path("findTableStructure")
    public String findTableStructure(@QueryParam("metadataId") String metadataId){
        try {
            // Queries metadata versions by metadataId. Only the first element of the returned list
            // is used to fetch the field information.
            Map<String,Object> query = Maps.newHashMap();
            query.put("metadataId",metadataId);
            List<DatabaseMetaDataVersion> list = DataBaseConsumer.getDatabaseMetaDataVersionProvider().findByMap(query);
            if(list != null && !list.isEmpty()){
                List fields = DataBaseConsumer.getDataExportProvider().findMetaDataRdbmsInfo(list.get(0).getId());
                // A null field list packs nothing and leaves jsonView unchanged.
                if (fields != null) {
                    jsonView.successPack(fields);
                }
            }else{
                // A null or empty version list is packed as a failure and logged without an
                // exception.
                log.error("No table structure,maybe it was not created.");
                return JSON.toJSONString(jsonView.failPack("No table structure,maybe it was not created."));
            }
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("Query table structure fail," + "{metadataId:" + metadataId + "}", e);
        }
        // Dates in the packed result are written in fastjson's default date format instead of as
        // timestamps.
        return JSON.toJSONStringWithDateFormat(jsonView,JSON.DEFFAULT_DATE_FORMAT);
    }

    /**
     * <p>
     * 方法描述：根据查询条件，查询符合条件的所有数据信息
     * </p>
     *
     * @param jsonStr json字符串
     * @return json字符串
     */
    @POST
    @Path("showDataList")
    @Consumes("application/json")
    @Produces(MediaType.APPLICATION_JSON)
    public String showDataList(String jsonStr) {
        Page page;
        try {
            // The body is a Page whose condition holds a JSON object with metadataId, fieldId and
            // fieldValue keys.
            page = JSON.parseObject(jsonStr, Page.class);
            String metadataVersionId = null ;
            String vname = null;
            String fieldName = null;
            String objCondition = page.getCondition().toString();
            // A blank condition makes the method return null instead of a serialized jsonView.
            if(!StringUtils.isNotBlank(objCondition)){
                return null;
            }
            JSONObject jsonObj = JSON.parseObject(objCondition);
            metadataVersionId = jsonObj.getString("metadataId");
            vname = jsonObj.getString("fieldId");
            fieldName = jsonObj.getString("fieldValue");
            IDataExportProvider provider = DataBaseConsumer.getDataExportProvider();
            // An empty fieldValue or fieldId selects getDataListWithoutQuery. Otherwise both
            // values are passed with the page to getDataList.
            if("".equals(fieldName) || "".equals(vname))
            {
                page = provider.getDataListWithoutQuery(metadataVersionId,page);
            }else {
                page = provider.getDataList(metadataVersionId,vname,fieldName, page);
            }
            jsonView.successPack(page);
        } catch (Exception e) {
            jsonView.failPack(e);
            log.error("BaseRestServerInterfaceImpl getPage is error,{jsonStr:" + jsonStr + "}",e);
        }
        // The filter replaces each null value with an empty string, so the client sees "" where a
        // value is absent.
        ValueFilter filter = new ValueFilter() {
            public Object process(Object object, String key, Object value) {
                if (value == null) {
                    return "";
                } else {
                    return value;
                }
            }
        };
        // Turning off circular-reference detection writes repeated objects in full instead of as
        // $ref entries, and dates use a date format instead of timestamps.
        return JSON.toJSONString(jsonView, filter, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteDateUseDateFormat);

    }
}

/*
 * Exposes file backup log records through the CRUD endpoints inherited from
 * BaseRestServerInterfaceImpl, bound to the file backup log provider, and adds a deleteAll
 * endpoint that reports the provider's boolean result.
 */
package com.weltedex.restful.db;

import com.alibaba.fastjson.JSON;
import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileBackupLog;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * 功能描述: 备份日志记录
 */
@Path("db/fileBackupLogRestServer")
public class FileBackupLogRestServer extends BaseRestServerInterfaceImpl<FileBackupLog> {

	@Override
	public DubboBaseInterface<FileBackupLog> getDubboBaseInterface() {
		return DataBaseConsumer.getFileBackupLogProvider();
	}

	@GET
	@Path("deleteAll")
	@Produces(MediaType.APPLICATION_JSON)
	public String deleteAll() {
		try {
			// A false result is packed as a failure with "false" as data; a provider exception is
			// logged and packed into the inherited jsonView instead.
			boolean isDel = DataBaseConsumer.getFileBackupLogProvider().deleteAll();
			if (isDel) {
				jsonView.successPack(isDel+ "", "删除成功!!");
			} else {
				jsonView.failPack(isDel+"", "数据不存在删除失败!!");
			}
		} catch (DubboProviderException e) {
			log.error("Delete file fai." , e);
			jsonView.failPack(e);
		}
		return JSON.toJSONString(jsonView);
	}


}

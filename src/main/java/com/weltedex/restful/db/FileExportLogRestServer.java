/*
 * Exposes file export log records only through the CRUD endpoints inherited from
 * BaseRestServerInterfaceImpl, bound to the file export log provider.
 */
package com.weltedex.restful.db;

import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileExportLog;

import javax.ws.rs.Path;

/**
 * 功能描述: 导出日志记录
 * 查询：id
 * 删除：id
 */
@Path("db/fileExportLogRestServer")
public class FileExportLogRestServer extends BaseRestServerInterfaceImpl<FileExportLog> {

	@Override
	public DubboBaseInterface<FileExportLog> getDubboBaseInterface() {
		return DataBaseConsumer.getFileExportLogProvider();
	}

}

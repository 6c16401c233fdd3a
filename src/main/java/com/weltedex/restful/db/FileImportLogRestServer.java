/*
 * Exposes file import log records only through the CRUD endpoints inherited from
 * BaseRestServerInterfaceImpl, bound to the file import log provider.
 */
package com.weltedex.restful.db;

import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.FileImportLog;

import javax.ws.rs.Path;

/**
 * 功能描述: 
 * 查询：id
 * 删除：id
 */
@Path("db/fileImportLogRestServer")
public class FileImportLogRestServer extends BaseRestServerInterfaceImpl<FileImportLog> {

	@Override
	public DubboBaseInterface<FileImportLog> getDubboBaseInterface() {
		return DataBaseConsumer.getFileImportLogProvider();
	}
}

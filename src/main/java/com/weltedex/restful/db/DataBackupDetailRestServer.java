/*
 * Publishes the inherited CRUD endpoints under db/dataBackupDetailRestServer and routes every call
 * to the DataBackupDetail provider from DataBaseConsumer.
 */
package com.weltedex.restful.db;

import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DataBackupDetail;

import javax.ws.rs.Path;

@Path("db/dataBackupDetailRestServer")
public class DataBackupDetailRestServer extends BaseRestServerInterfaceImpl<DataBackupDetail> {

	@Override
	public DubboBaseInterface<DataBackupDetail> getDubboBaseInterface() {
		return DataBaseConsumer.getDataBackupDetailProvider();
	}

}

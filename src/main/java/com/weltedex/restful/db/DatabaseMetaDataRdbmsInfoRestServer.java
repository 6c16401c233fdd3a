/*
 * Binds the db/databaseMetaDataRdbmsInfoRestServer REST path to the generic handlers of
 * BaseRestServerInterfaceImpl, supplying the RDBMS-info Dubbo provider from DataBaseConsumer as
 * the backend they call.
 */
package com.weltedex.restful.db;

import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseMetaDataRdbmsInfo;

import javax.ws.rs.Path;

@Path("db/databaseMetaDataRdbmsInfoRestServer")
public class DatabaseMetaDataRdbmsInfoRestServer extends BaseRestServerInterfaceImpl<DatabaseMetaDataRdbmsInfo> {

    @Override
    public DubboBaseInterface<DatabaseMetaDataRdbmsInfo> getDubboBaseInterface() {
        return DataBaseConsumer.getDatabaseMetaDataRdbmsInfoProvider();
    }

}

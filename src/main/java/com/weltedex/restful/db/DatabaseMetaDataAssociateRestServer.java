/*
 * Adds no endpoints of its own. It registers the path db/databaseMetaDataAssociateRestServer and
 * returns the metadata-associate provider from getDubboBaseInterface for the logic inherited from
 * BaseRestServerInterfaceImpl.
 */
package com.weltedex.restful.db;

import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DatabaseMetaDataAssociate;

import javax.ws.rs.Path;

@Path("db/databaseMetaDataAssociateRestServer")
public class DatabaseMetaDataAssociateRestServer extends BaseRestServerInterfaceImpl<DatabaseMetaDataAssociate> {

    @Override
    public DubboBaseInterface<DatabaseMetaDataAssociate> getDubboBaseInterface() {
        return DataBaseConsumer.getDatabaseMetaDataAssociateProvider();
    }
}

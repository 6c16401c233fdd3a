/*
 * Exposes the base class's generic REST operations for DatabaseTableDataCount records under the
 * path below, backed by the count provider taken from DataBaseConsumer.
 */
package com.weltedex.restful.db;

import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.dubbo.interprovider.db.IDatabaseTableDataCountProvider;
import com.weltedex.entity.db.DatabaseTableDataCount;

import javax.ws.rs.Path;

@Path("db/databaseTableDataCountRestServer")
public class DatabaseTableDataCountRestServer extends BaseRestServerInterfaceImpl<DatabaseTableDataCount> {

    /**
     * Fetched once when the instance is created, and returned by every getDubboBaseInterface call.
     */
    private IDatabaseTableDataCountProvider databaseTableDataCountProvider = DataBaseConsumer.getDatabaseTableDataCountProvider();

    @Override
    public DubboBaseInterface<DatabaseTableDataCount> getDubboBaseInterface() {
        return this.databaseTableDataCountProvider;
    }

}

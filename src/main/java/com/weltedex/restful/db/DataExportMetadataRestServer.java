/*
 * Binds the db/dataExportMetadataRestServer path to the export-metadata provider; every other
 * behaviour is inherited from the base class.
 */
package com.weltedex.restful.db;

import com.weltedex.dubbo.consumer.DataBaseConsumer;
import com.weltedex.dubbo.interprovider.db.DubboBaseInterface;
import com.weltedex.entity.db.DataExportMetadata;

import javax.ws.rs.Path;

@Path(value = "db/dataExportMetadataRestServer")
public class DataExportMetadataRestServer extends BaseRestServerInterfaceImpl<DataExportMetadata>{

    @Override
    public DubboBaseInterface<DataExportMetadata> getDubboBaseInterface() {
        return DataBaseConsumer.getDataExportMetadataProvider();
    }
}

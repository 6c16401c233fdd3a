/*
 * Provider stand-in (not the real provider program): ETL file catalogues, their directories read for
 * real from local directories (see FileCatalogs).
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlFileCatalogProvider;
import com.weltedex.entity.etl.EtlFileCatalog;
import com.weltedex.entity.etl.EtlFileSource;

public class EtlFileCatalogProvider extends FileCatalogs<EtlFileCatalog> implements IEtlFileCatalogProvider {

	public EtlFileCatalogProvider() {
		super(EtlFileCatalog.class, EtlFileSource.class);
	}
}

/*
 * Provider stand-in (not the real provider program): DG file catalogues, their directories read for
 * real from local directories, as the ETL ones (see stubs.etl.FileCatalogs).
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgFileCatalogProvider;
import com.weltedex.entity.dg.DgFileCatalog;
import com.weltedex.entity.dg.DgFileSource;

import stubs.etl.FileCatalogs;

public class DgFileCatalogProvider extends FileCatalogs<DgFileCatalog> implements IDgFileCatalogProvider {

	public DgFileCatalogProvider() {
		super(DgFileCatalog.class, DgFileSource.class);
	}
}

/*
 * Provider stand-in (not the real provider program): DG file sources. The header of a file is read
 * for real from local directories, by the ETL file-source stand-in (CSV and TXT); other kinds are refused.
 */
package stubs.dg;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.dg.IDgFileSourceProvider;
import com.weltedex.entity.dg.DgFileSource;
import com.weltedex.workflow.db.DataColumn;

import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;
import stubs.MemoryStore;
import stubs.etl.EtlFileSourceProvider;

public class DgFileSourceProvider extends MemoryProvider<DgFileSource> implements IDgFileSourceProvider {

	public DgFileSourceProvider() {
		super(DgFileSource.class);
	}

	/** True when another source of the same type has this name. */
	@Override
	public boolean checkName(DgFileSource fileSource) {
		return fileSource.getSourceName() != null && !MemoryStore.find(type, r -> fileSource.getSourceName().equals(r.getString("sourceName"))
				&& String.valueOf(fileSource.getSourceType()).equals(String.valueOf(r.getString("sourceType")))
				&& !r.getString("id").equals(fileSource.getId())).isEmpty();
	}

	@Override
	public List<DataColumn> getHeaders(Map<String, String> dsMap) throws DubboProviderException {
		return new EtlFileSourceProvider().getHeaders(dsMap);
	}
}

/*
 * Provider stand-in (not the real provider program): DG database and file sources handed to the
 * shared JDBC and local-file helpers of the ETL stand-ins. The records have the same field names,
 * so a DG source is read as the ETL source it describes.
 */
package stubs.dg;

import com.alibaba.fastjson.JSON;
import com.weltedex.entity.dg.DgDbSource;
import com.weltedex.entity.dg.DgFileSource;
import com.weltedex.entity.etl.EtlDbSource;
import com.weltedex.entity.etl.EtlFileSource;

public final class DgSources {

	private DgSources() {
	}

	public static EtlDbSource asEtl(DgDbSource source) {
		return source == null ? null : JSON.parseObject(JSON.toJSONString(source), EtlDbSource.class);
	}

	public static EtlFileSource asEtl(DgFileSource source) {
		return source == null ? null : JSON.parseObject(JSON.toJSONString(source), EtlFileSource.class);
	}
}

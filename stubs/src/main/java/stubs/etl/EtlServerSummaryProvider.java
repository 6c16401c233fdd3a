/*
 * Provider stand-in (not the real provider program and not a service runtime): ETL services;
 * publishing, starting and stopping only record the state (see Services).
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlServerSummaryProvider;
import com.weltedex.entity.etl.EtlServerSummary;

public class EtlServerSummaryProvider extends Services<EtlServerSummary> implements IEtlServerSummaryProvider {

	public EtlServerSummaryProvider() {
		super(EtlServerSummary.class);
	}
}

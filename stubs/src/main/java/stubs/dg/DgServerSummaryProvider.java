/*
 * Provider stand-in (not the real provider program and not a service runtime): DG services;
 * publishing, starting and stopping only record the state (see stubs.etl.Services).
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgServerSummaryProvider;
import com.weltedex.entity.dg.DgServerSummary;

import stubs.etl.Services;

public class DgServerSummaryProvider extends Services<DgServerSummary> implements IDgServerSummaryProvider {

	public DgServerSummaryProvider() {
		super(DgServerSummary.class);
	}
}

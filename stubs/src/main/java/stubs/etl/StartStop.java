/*
 * Provider stand-in (not the real provider program, a cluster or a scheduler): the ETL and DG records
 * that are started and stopped (cluster nodes, workflow tasks; the entity class given). Starting and
 * stopping only record the status of the listed records ("1" started, "0" stopped); nothing runs.
 */
package stubs.etl;

import java.util.Collections;

import stubs.MemoryProvider;

public class StartStop<T> extends MemoryProvider<T> {

	public StartStop(Class<T> type) {
		super(type);
	}

	public boolean updateStart(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "1"));
	}

	public boolean updateStop(String ids) {
		return EtlStates.mark(type, ids, Collections.singletonMap("status", "0"));
	}
}

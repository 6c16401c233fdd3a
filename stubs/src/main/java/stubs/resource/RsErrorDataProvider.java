/*
 * Provider stand-in (not the real provider program): error data of workflow runs. createBatch
 * records the error-data log of a run once; a second one for the same run is "exists".
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsErrorDataProvider;
import com.weltedex.entity.dg.DgWorkflowErrordataLog;

import stubs.MemoryProvider;

public class RsErrorDataProvider extends MemoryProvider<DgWorkflowErrordataLog> implements IRsErrorDataProvider {

	public RsErrorDataProvider() {
		super(DgWorkflowErrordataLog.class);
	}

	@Override
	public String createBatch(DgWorkflowErrordataLog log) {
		return taken("workflowRunId", log.getWorkflowRunId(), null) ? "exists" : save(log);
	}
}

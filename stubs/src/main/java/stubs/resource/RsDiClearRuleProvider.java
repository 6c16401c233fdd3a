/*
 * Provider stand-in (not the real provider program): clear rules. A rule's details are kept as
 * RsDiClearDetail records pointing at the rule (ruleId); an update with details replaces them.
 */
package stubs.resource;

import com.weltedex.dubbo.interprovider.resource.IRsDiClearRuleProvider;
import com.weltedex.entity.resource.RsDiClearDetail;
import com.weltedex.entity.resource.RsDiClearRule;

import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsDiClearRuleProvider extends MemoryProvider<RsDiClearRule> implements IRsDiClearRuleProvider {

	public RsDiClearRuleProvider() {
		super(RsDiClearRule.class);
	}

	@Override
	public String saveRuleAndDetail(RsDiClearRule rule) {
		List<RsDiClearDetail> details = rule.getDetailList();
		rule.setDetailList(null);
		String id = save(rule);
		saveDetails(id, details);
		return id;
	}

	@Override
	public boolean updateRuleAndDetail(RsDiClearRule rule) {
		List<RsDiClearDetail> details = rule.getDetailList();
		rule.setDetailList(null);
		boolean updated = update(rule);
		if (updated && details != null) {
			for (RsDiClearDetail old : MemoryStore.find(RsDiClearDetail.class, r -> rule.getId().equals(r.getString("ruleId")))) {
				MemoryStore.delete(RsDiClearDetail.class, old.getId());
			}
			saveDetails(rule.getId(), details);
		}
		return updated;
	}

	private static void saveDetails(String ruleId, List<RsDiClearDetail> details) {
		for (RsDiClearDetail detail : details == null ? List.<RsDiClearDetail>of() : details) {
			detail.setRuleId(ruleId);
			MemoryStore.insert(detail);
		}
	}
}

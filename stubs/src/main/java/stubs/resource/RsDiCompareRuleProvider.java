/*
 * Provider stand-in (not the real provider program): compare rules. A rule's details are kept as
 * RsDiCompareDetail records pointing at the rule (ruleId); an update with details replaces them.
 * getRelationShip gives the details of the rules of a source table.
 */
package stubs.resource;

import com.weltedex.common.framework.Exception.DubboProviderException;
import com.weltedex.dubbo.interprovider.resource.IRsDiCompareRuleProvider;
import com.weltedex.entity.resource.RsDiCompareDetail;
import com.weltedex.entity.resource.RsDiCompareRule;

import java.util.ArrayList;
import java.util.List;

import stubs.MemoryProvider;
import stubs.MemoryStore;

public class RsDiCompareRuleProvider extends MemoryProvider<RsDiCompareRule> implements IRsDiCompareRuleProvider {

	public RsDiCompareRuleProvider() {
		super(RsDiCompareRule.class);
	}

	@Override
	public String saveRuleAndDetail(RsDiCompareRule rule) {
		List<RsDiCompareDetail> details = rule.getDetailList();
		rule.setDetailList(null);
		String id = save(rule);
		saveDetails(id, details);
		return id;
	}

	/** The rule's id; an unknown rule is refused. */
	@Override
	public String updateRuleAndDetail(RsDiCompareRule rule) throws DubboProviderException {
		List<RsDiCompareDetail> details = rule.getDetailList();
		rule.setDetailList(null);
		if (!update(rule)) {
			throw new DubboProviderException("对比规则不存在：" + rule.getId());
		}
		if (details != null) {
			for (RsDiCompareDetail old : details(rule.getId())) {
				MemoryStore.delete(RsDiCompareDetail.class, old.getId());
			}
			saveDetails(rule.getId(), details);
		}
		return rule.getId();
	}

	@Override
	public List<RsDiCompareDetail> getRelationShip(String sourceId) {
		List<RsDiCompareDetail> list = new ArrayList<RsDiCompareDetail>();
		for (RsDiCompareRule rule : MemoryStore.find(RsDiCompareRule.class, r -> sourceId != null && sourceId.equals(r.getString("sourceId")))) {
			list.addAll(details(rule.getId()));
		}
		return list;
	}

	private static List<RsDiCompareDetail> details(String ruleId) {
		return MemoryStore.find(RsDiCompareDetail.class, r -> ruleId.equals(r.getString("ruleId")));
	}

	private static void saveDetails(String ruleId, List<RsDiCompareDetail> details) {
		for (RsDiCompareDetail detail : details == null ? List.<RsDiCompareDetail>of() : details) {
			detail.setRuleId(ruleId);
			MemoryStore.insert(detail);
		}
	}
}

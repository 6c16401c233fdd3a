/*
 * Provider stand-in (not the real provider program): ETL rules. The basic rules are the rules of the
 * basic category ("1") held in the store; custom rules have type "2".
 */
package stubs.etl;

import com.weltedex.dubbo.interprovider.etl.IEtlRuleManagerProvider;
import com.weltedex.entity.etl.EtlRuleManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;

public class EtlRuleManagerProvider extends MemoryProvider<EtlRuleManager> implements IEtlRuleManagerProvider {

	public EtlRuleManagerProvider() {
		super(EtlRuleManager.class);
	}

	@Override
	public boolean checkName(EtlRuleManager ruleManager) {
		return taken("name", ruleManager.getName(), ruleManager.getId());
	}

	@Override
	public List<Map<String, String>> getBasicRuleList() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (EtlRuleManager rule : findByMap(java.util.Collections.singletonMap("type", "1"))) {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("id", rule.getId());
			map.put("name", rule.getName());
			list.add(map);
		}
		return list;
	}
}

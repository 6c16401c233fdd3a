/*
 * Provider stand-in (not the real provider program): DG rules. The basic rules are the rules of the
 * basic category ("1") held in the store; custom rules have type "2".
 */
package stubs.dg;

import com.weltedex.dubbo.interprovider.dg.IDgRuleManagerProvider;
import com.weltedex.entity.dg.DgRuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.MemoryProvider;

public class DgRuleManagerProvider extends MemoryProvider<DgRuleManager> implements IDgRuleManagerProvider {

	public DgRuleManagerProvider() {
		super(DgRuleManager.class);
	}

	@Override
	public boolean checkName(String name) {
		return taken("name", name, null);
	}

	@Override
	public List<Map<String, String>> getBasicRuleList() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (DgRuleManager rule : findByMap(Collections.singletonMap("type", "1"))) {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("id", rule.getId());
			map.put("name", rule.getName());
			list.add(map);
		}
		return list;
	}
}

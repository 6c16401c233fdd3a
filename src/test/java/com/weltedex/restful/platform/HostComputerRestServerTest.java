/*
 * Tests host records (name, IP, SSH port, credentials), the port connectivity probe, and the rule
 * that hosts and resource packs used by a deployment survive batch deletion. The probe is checked
 * against a local ServerSocket on a free port. It is called once while the socket listens and once
 * after try-with-resources has closed it, so the same port should then refuse.
 */
package com.weltedex.restful.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class HostComputerRestServerTest {

	private static final String HOSTS = "base/hostComputerRestServer/";

	@Test
	void hosts() throws Exception {
		TestServer admin = TestServer.admin();
		String one = admin.post(HOSTS + "save", "{\"name\":\"hOne\",\"ip\":\"10.9.0.1\",\"sshPort\":\"22\",\"username\":\"u\",\"password\":\"p\",\"osType\":\"Linux\"}").getString("data");
		admin.post(HOSTS + "save", "{\"name\":\"hTwo\",\"ip\":\"10.9.0.2\",\"sshPort\":\"22\"}");
		// Reusing hTwo's IP is rejected with the message "exists" and nothing is stored, as the
		// empty getByName result confirms.
		JSONObject again = admin.post(HOSTS + "save", "{\"name\":\"hThree\",\"ip\":\"10.9.0.2\"}");
		assertEquals("exists", again.getString("message"));
		assertEquals("[]", admin.get(HOSTS + "getByName?name=hThree").getString("data"));

		assertEquals("true", admin.post(HOSTS + "checkName", "{\"name\":\"hTwo\"}").getString("data"));
		// The host's own id excludes it from the IP probe. Without an id, the next line reports
		// the IP as taken.
		assertEquals("false", admin.post(HOSTS + "checkIp", "{\"id\":\"" + one + "\",\"ip\":\"10.9.0.1\"}").getString("data"));
		assertEquals("true", admin.post(HOSTS + "checkIp", "{\"ip\":\"10.9.0.1\"}").getString("data"));
		// Only sshPort is sent; the name stays hOne afterwards, so update leaves fields it was not
		// given as they were.
		assertEquals("true", admin.post(HOSTS + "update", "{\"id\":\"" + one + "\",\"sshPort\":\"2222\"}").getString("data"));
		JSONObject host = admin.get(HOSTS + "getById?id=" + one).getJSONObject("data");
		assertEquals("2222", host.getString("sshPort"));
		assertEquals("hOne", host.getString("name"));

		int closed;
		// Port 0 lets the system pick any free port. The port is read while bound and then reused
		// after the socket closes, to reach a port with no listener.
		try (ServerSocket listening = new ServerSocket(0)) {
			assertEquals("连接成功！", admin.get(HOSTS + "connectTest?ip=127.0.0.1&port=" + listening.getLocalPort()).getString("message"));
			closed = listening.getLocalPort();
		}
		JSONObject refused = admin.get(HOSTS + "connectTest?ip=127.0.0.1&port=" + closed);
		assertEquals("false", refused.getString("status"));
		assertEquals("连接失败！", refused.getString("message"));
	}

	@Test
	void hostsAndPackagesThatADeploymentUsesAreNotDeleted() throws Exception {
		TestServer admin = TestServer.admin();
		String used = admin.post(HOSTS + "save", "{\"name\":\"gUsed\",\"ip\":\"10.9.1.1\"}").getString("data");
		String free = admin.post(HOSTS + "save", "{\"name\":\"gFree\",\"ip\":\"10.9.1.2\"}").getString("data");
		String packs = "base/resourcePackRestServer/";
		String pack = admin.post(packs + "save", "{\"name\":\"gPack\",\"path\":\"/tmp/g.tar.gz\"}").getString("data");
		String freePack = admin.post(packs + "save", "{\"name\":\"gFreePack\",\"path\":\"/tmp/f.tar.gz\"}").getString("data");
		// The deployment refers to gUsed and gPack, which is what keeps them from being deleted
		// below. gFree and gFreePack are not referred to.
		admin.post("base/appDeployRestServer/save", "{\"name\":\"gDeploy\",\"hostId\":\"" + used + "\",\"respackId\":\"" + pack + "\",\"status\":\"0\"}");

		JSONObject answer = admin.get(HOSTS + "deleteByIds?ids=" + used + "," + free);
		assertEquals("false", answer.getString("data"));
		assertEquals("成功删除1条数据，有1条数据删除失败！", answer.getString("message"));
		assertEquals("gUsed", admin.get(HOSTS + "getById?id=" + used).getJSONObject("data").getString("name"));
		assertEquals("{}", admin.get(HOSTS + "getById?id=" + free).getString("data"));

		assertEquals("true", admin.post(packs + "checkName", "{\"name\":\"gPack\"}").getString("data"));
		// Packs follow the same partial-delete rule: the answer is false overall, and the unused
		// pack is still removed.
		assertEquals("false", admin.get(packs + "deleteByIds?ids=" + pack + "," + freePack).getString("data"));
		assertEquals("gPack", admin.get(packs + "getById?id=" + pack).getJSONObject("data").getString("name"));
		assertEquals("{}", admin.get(packs + "getById?id=" + freePack).getString("data"));
	}
}

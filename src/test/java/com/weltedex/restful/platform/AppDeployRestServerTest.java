/*
 * Runs application deployment end to end over SSH. The target is an embedded server bound to the
 * loopback address that runs each command through /bin/sh -c and offers SFTP. Before any test
 * runs, system properties point the server's package store, app folder and unpack command into a
 * temporary directory, so the test can inspect uploaded and unpacked files there. The tests upload
 * a tar.gz through a servlet, register a host, a resource pack and a deployment, then drive
 * deploy, start, stop and uninstall. They poll the status code until an in-progress value clears.
 */
package com.weltedex.restful.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltedex.TestServer;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Deployment over SSH to an embedded SSH server on this machine that runs the commands with sh. */
class AppDeployRestServerTest {

	/**
	 * Endpoint prefix for deployment records.
	 */
	private static final String DEPLOYS = "base/appDeployRestServer/";

	/**
	 * One SSH server shared by all tests in the class; its randomly chosen port is registered on
	 * each host record.
	 */
	private static SshServer sshd;
	/**
	 * Root of every file the tests and the server write.
	 */
	private static Path dir;

	@BeforeAll
	static void sshServer() throws Exception {
		dir = Files.createTempDirectory("deploy");
		sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port, which is read back later with getPort.
		sshd.setPort(0);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		// Only user deployer with this password is accepted, so the dWrong host's password is
		// rejected.
		sshd.setPasswordAuthenticator((user, password, session) -> "deployer".equals(user) && "secret".equals(password));
		// Each exec request runs as /bin/sh -c with the command, so shell syntax in the deployment
		// commands works.
		sshd.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command).createShell(channel));
		sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		sshd.start();
		// Packages are stored under repos and apps are unpacked under apps; the unpack command has
		// a %s slot for the archive.
		System.setProperty("respack.path", dir.resolve("repos").toString());
		System.setProperty("respack.app.path", dir.resolve("apps").toString());
		System.setProperty("untar.command", "tar -xzf %s -C " + dir.resolve("apps"));
	}

	@AfterAll
	static void stop() throws Exception {
		sshd.stop();
	}

	/** Posts the file as a multipart form to the servlet. */
	private static String post(TestServer client, String servlet, Path file) throws Exception {
		// Fixed boundary that starts and ends the single form part.
		String boundary = "b0undary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// One part named "file" that carries the file's name and raw bytes, followed by the
		// closing boundary.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getFileName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(Files.readAllBytes(file));
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		// Swaps "/rest/" in the client's base URL for "/servlet/" plus the servlet name, and
		// returns the raw response body.
		return client.send(HttpRequest.newBuilder(URI.create(client.baseUrl().replace("/rest/", "/servlet/" + servlet)))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))).body();
	}

	/** Uploads a small package holding "the shop/bin/start.sh" and stop.sh, which write "the shop/state". */
	private static String upload(TestServer admin) throws Exception {
		// The space in "the shop" checks that paths with spaces survive the quoting on the remote
		// side.
		Path src = Files.createDirectories(dir.resolve("src/the shop/bin"));
		// Each script writes into ../state next to its own bin folder, so the test can tell which
		// one ran.
		Files.writeString(src.resolve("start.sh"), "echo started > \"$(dirname \"$0\")/../state\"\n");
		Files.writeString(src.resolve("stop.sh"), "echo stopped > \"$(dirname \"$0\")/../state\"\n");
		Path tar = dir.resolve("shop.tar.gz");
		// Archiving "the shop" from src makes it the top entry, so unpacking into apps yields
		// apps/the shop, the contextPath used below.
		assertEquals(0, new ProcessBuilder("tar", "-czf", tar.toString(), "-C", dir.resolve("src").toString(), "the shop")
				.inheritIO().start().waitFor());
		JSONObject view = JSON.parseObject(post(admin, "tempDirUploadHandleServlet", tar));
		assertEquals("文件上传成功！", view.getString("message"));
		// The data holds three fields split by the literal $_@@_$: the original name, the stored
		// path under repos/app/resource, and the size followed by " B".
		String[] parts = view.getString("data").split("\\$_@@_\\$");
		assertEquals("shop.tar.gz", parts[0]);
		assertTrue(parts[1].startsWith(dir.resolve("repos/app/resource").toString()));
		assertEquals(Files.size(tar) + " B", parts[2]);
		assertTrue(Files.isRegularFile(Path.of(parts[1])));
		return parts[1];
	}

	/**
	 * The same name is used for the host, the resource pack and the deployment. The deployment
	 * starts at status "0", its contextPath is the unpacked app folder, and its id is returned.
	 */
	private static String deployment(TestServer admin, String name, String ip, String password, String path) throws Exception {
		String host = admin.post("base/hostComputerRestServer/save", "{\"name\":\"" + name + "\",\"ip\":\"" + ip + "\",\"sshPort\":\""
				+ sshd.getPort() + "\",\"username\":\"deployer\",\"password\":\"" + password + "\",\"osType\":\"Linux\"}").getString("data");
		String pack = admin.post("base/resourcePackRestServer/save", "{\"name\":\"" + name + "\",\"path\":\"" + path + "\"}").getString("data");
		return admin.post(DEPLOYS + "save", "{\"name\":\"" + name + "\",\"hostId\":\"" + host + "\",\"respackId\":\"" + pack
				+ "\",\"contextPath\":\"" + dir.resolve("apps/the shop") + "\",\"status\":\"0\"}").getString("data");
	}

	/** The status once it has left the in-progress state. */
	private static String settled(TestServer admin, String id, String inProgress) throws Exception {
		// Polls up to 200 times at 100 ms apart, about 20 seconds, and throws an AssertionError if
		// the status never leaves inProgress.
		for (int i = 0; i < 200; i++) {
			String status = admin.get(DEPLOYS + "getById?id=" + id).getJSONObject("data").getString("status");
			if (!inProgress.equals(status)) {
				return status;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("still " + inProgress);
	}

	@Test
	void deployStartStopAndUninstall() throws Exception {
		TestServer admin = TestServer.admin();
		String id = deployment(admin, "dShop", "127.0.0.1", "secret", upload(admin));
		Path app = dir.resolve("apps/the shop");

		assertEquals("true", admin.post(DEPLOYS + "checkName", "{\"name\":\"dShop\"}").getString("data"));
		// Deploy answers at once with the in-progress message; the status then moves from 8 to 1.
		assertEquals("正在部署中！", admin.get(DEPLOYS + "deploy?id=" + id).getString("message"));
		assertEquals("1", settled(admin, id, "8"));
		// After deploying, the package is in repos and the unpacked start.sh is executable.
		assertTrue(Files.isRegularFile(dir.resolve("repos/shop.tar.gz")));
		assertTrue(Files.isExecutable(app.resolve("bin/start.sh")));

		assertEquals("true", admin.get(DEPLOYS + "start?id=" + id).getString("data"));
		// Start is also asynchronous: status 9 settles to 3, and start.sh has written "started".
		assertEquals("3", settled(admin, id, "9"));
		assertEquals("started", Files.readString(app.resolve("state")).trim());
		assertEquals("dShop", JSON.parseArray(admin.get(DEPLOYS + "findAllHostComputerByAppHostId").getString("data"))
				.stream().map(h -> ((JSONObject) h).getString("name")).filter("dShop"::equals).findFirst().orElse(null));
		// A started deployment is refused deletion.
		assertEquals("false", admin.get(DEPLOYS + "deleteByIds?ids=" + id).getString("data"));

		assertEquals("true", admin.get(DEPLOYS + "stop?id=" + id).getString("data"));
		// Stop completes within the call: the status is 5 right away, and stop.sh has written
		// "stopped".
		assertEquals("5", admin.get(DEPLOYS + "getById?id=" + id).getJSONObject("data").getString("status"));
		assertEquals("stopped", Files.readString(app.resolve("state")).trim());

		// Uninstall resets the status to 0 and removes the app folder, after which deletion is
		// allowed.
		assertEquals("true", admin.get(DEPLOYS + "uninstall?id=" + id).getString("data"));
		assertEquals("0", admin.get(DEPLOYS + "getById?id=" + id).getJSONObject("data").getString("status"));
		assertFalse(Files.exists(app));
		assertEquals("true", admin.get(DEPLOYS + "deleteByIds?ids=" + id).getString("data"));
	}

	@Test
	void failuresLeaveTheirStatusCodes() throws Exception {
		TestServer admin = TestServer.admin();
		// Both the wrong password and the missing package path make this deployment fail.
		String id = deployment(admin, "dWrong", "localhost", "wrong", dir.resolve("none.tar.gz").toString());

		admin.get(DEPLOYS + "deploy?id=" + id);
		// Each failure leaves its own code: 10 after deploy, 2 after start, 4 after stop and 6
		// after uninstall.
		assertEquals("10", settled(admin, id, "8"));
		admin.get(DEPLOYS + "start?id=" + id);
		assertEquals("2", settled(admin, id, "9"));
		assertEquals("false", admin.get(DEPLOYS + "stop?id=" + id).getString("data"));
		assertEquals("4", admin.get(DEPLOYS + "getById?id=" + id).getJSONObject("data").getString("status"));
		// Delete is refused at status 4 but allowed after the failed uninstall leaves 6.
		assertEquals("false", admin.get(DEPLOYS + "deleteByIds?ids=" + id).getString("data"));
		admin.get(DEPLOYS + "uninstall?id=" + id);
		assertEquals("6", admin.get(DEPLOYS + "getById?id=" + id).getJSONObject("data").getString("status"));
		assertEquals("true", admin.get(DEPLOYS + "deleteByIds?ids=" + id).getString("data"));
	}

	@Test
	void theResourceUploadServletKeepsTheFileForLoggedInUsersOnly() throws Exception {
		Path file = Files.writeString(dir.resolve("notes.txt"), "resource");
		JSONObject answer = JSON.parseObject(post(TestServer.admin(), "resourceUploadServlet", file));
		assertEquals("notes.txt", answer.getString("fileName"));
		// The file is kept two folder levels below repos with its content unchanged.
		Path kept = Path.of(answer.getString("templatePath"));
		assertEquals(dir.resolve("repos"), kept.getParent().getParent());
		assertEquals("resource", Files.readString(kept));
		// A client with no login gets a timeout result instead of a stored file.
		assertEquals("{\"result\":\"timeout\"}", post(TestServer.anonymous(), "resourceUploadServlet", file));
	}

	@Test
	void anUploadThatCannotBeWrittenIsReportedAsFailed() throws Exception {
		Path file = Files.writeString(dir.resolve("blocked.txt"), "resource");
		// a file where the servlets need a folder
		System.setProperty("respack.path", file.toString());
		try {
			TestServer admin = TestServer.admin();
			JSONObject view = JSON.parseObject(post(admin, "tempDirUploadHandleServlet", file));
			assertEquals("false", view.getString("status"));
			assertEquals("文件上传失败！", view.getString("message"));
			JSONObject answer = JSON.parseObject(post(admin, "resourceUploadServlet", file));
			assertEquals("", answer.getString("templatePath"));
			assertEquals("文件上传失败！", answer.getString("message"));
		} finally {
			// Restored in finally so that tests running after this one upload into repos again.
			System.setProperty("respack.path", dir.resolve("repos").toString());
		}
	}
}

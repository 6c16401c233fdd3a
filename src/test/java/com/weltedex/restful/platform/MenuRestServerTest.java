/*
 * Builds a small menu tree (mSystem with two children, plus a top-level mJobs) and gives a
 * tenant-made role to a second-level user. It then checks that role's menus as set by the admin
 * and as seen by that user. Saving a role's menus replaces the previous set, so the second save
 * drops mJobs and adds mRoles.
 */
package com.weltedex.restful.platform;

import static com.weltedex.TestServer.names;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.weltedex.TestServer;

import java.util.List;

import org.junit.jupiter.api.Test;

class MenuRestServerTest {

	private static final String MENUS = "base/menuRestServer/";

	@Test
	void menusOfARoleAndOfTheCurrentUser() throws Exception {
		TestServer admin = TestServer.admin();
		String root = admin.post(MENUS + "save", "{\"name\":\"mSystem\"}").getString("data");
		String users = admin.post(MENUS + "save", "{\"name\":\"mUsers\",\"parentId\":\"" + root + "\"}").getString("data");
		String roles = admin.post(MENUS + "save", "{\"name\":\"mRoles\",\"parentId\":\"" + root + "\"}").getString("data");
		String jobs = admin.post(MENUS + "save", "{\"name\":\"mJobs\"}").getString("data");
		admin.post("base/userRestServer/save", "{\"loginName\":\"menuTenant\",\"passWord\":\"m\"}");
		TestServer tenant = TestServer.login("menuTenant", "m");
		String role = tenant.post("base/roleRestServer/save", "{\"name\":\"MenuRole\",\"code\":\"menurole\"}").getString("data");
		tenant.post("base/userRestServer/save", "{\"loginName\":\"menuUser\",\"passWord\":\"m\",\"roleId\":\"" + role + "\"}");

		String save = "base/menuRoleRestServer/save";
		assertEquals("true", admin.post(save, "{\"roleId\":\"" + role + "\",\"menuIds\":[\"" + jobs + "\",\"" + users + "\"]}").getString("data"));
		// The names match the order of menuIds sent, jobs before users, not the order the menus
		// were created.
		assertEquals(List.of("mJobs", "mUsers"), names(admin.get(MENUS + "getByRoleId?roleId=" + role).getString("data")));
		admin.post(save, "{\"roleId\":\"" + role + "\",\"menuIds\":[\"" + users + "\",\"" + roles + "\"]}");
		assertEquals(List.of("mUsers", "mRoles"), names(admin.get(MENUS + "getByRoleId?roleId=" + role).getString("data")));

		TestServer user = TestServer.login("menuUser", "m");
		assertEquals(List.of("mUsers", "mRoles"), names(user.get(MENUS + "getMenu").getString("data")));
		// The tree view puts the parent mSystem ahead of its granted children, although the role
		// was never given mSystem itself.
		assertEquals(List.of("mSystem", "mUsers", "mRoles"), names(user.get(MENUS + "getTreeMenus").getString("data")));

		assertEquals("true", admin.post(MENUS + "update", "{\"id\":\"" + roles + "\",\"name\":\"mRoles2\"}").getString("data"));
		assertEquals("true", admin.get(MENUS + "deleteById?id=" + jobs).getString("data"));
		assertEquals("[]", admin.get(MENUS + "getByName?name=mJobs").getString("data"));
		// postText returns the raw answer, parsed here by hand. An empty body is refused with the
		// message "accepted ids was null".
		assertEquals("accepted ids was null", JSON.parseObject(admin.postText(save, "")).getString("message"));
	}
}

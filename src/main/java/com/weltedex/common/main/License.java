package com.weltedex.common.main;

import com.weltedex.license.auth.LicenseEntry;

/**
 * 授权信息读取。No licence key is installed with this program, so every request is refused.
 */
public class License {

	public static LicenseEntry getlicenceInfo() throws Exception {
		throw new Exception("未安装有效的授权许可");
	}
}

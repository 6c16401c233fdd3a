/*
 * Launches the embedded Jetty server through the DeveloperStartJetty singleton.
 */
package com.weltedex.main;

import com.weltedex.common.main.DeveloperStartJetty;

public class StartRestServer {

	public static void main(String[] args) throws Exception {
		DeveloperStartJetty.getInstance().startJetty();
	}

}

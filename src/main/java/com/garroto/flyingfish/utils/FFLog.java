/*
 * e() goes through verifyEnv to checkOnlineEnv, which tests whether EnvUtils.mEnv equals
 * FF_ONLINE.
 */
package com.garroto.flyingfish.utils;

import com.garroto.flyingfish.utils.env.EnvUtils;

public final class FFLog {
	private static final String TAG = "loc";
	private static void verifyEnv() {
		checkOnlineEnv();
	}

	public static void e() {
		verifyEnv();
	}

	public static void checkOnlineEnv() {
		if (EnvUtils.mEnv == EnvUtils.Env.FF_ONLINE) {
		}
	}
}

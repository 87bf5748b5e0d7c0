/*
 * asyncHotPatchQuery runs a patch query for "flying_fish" and then a patch start on a new thread,
 * printing and dropping any exception. applyPatch starts it only when the "useHotPatch" config is
 * true.
 */
package com.garroto.flyingfish.utils;

import com.taobao.updatecenter.hotpatch.HotPatchManager;

public final class HotPatchHelper {

	public static void asyncHotPatchQuery() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					HotPatchManager.getInstance().queryNewHotPatch("flying_fish");
					HotPatchManager.getInstance().startHotPatch();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private static void applyPatch() {
		boolean isStartHotPatch = false;
		try {
			// parseBoolean returns true only for "true" in any case. Any other value, or an
			// exception from the lookup, leaves the flag false.
			isStartHotPatch = Boolean.parseBoolean(OrangeConfigUtil.getConfig("useHotPatch",
			                "true"));
		} catch (Exception e) {
		}
		if (isStartHotPatch) {
			asyncHotPatchQuery();
		}
	}
}

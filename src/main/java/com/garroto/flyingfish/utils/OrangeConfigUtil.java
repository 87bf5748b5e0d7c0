/*
 * Wraps OrangeConfig for the fixed group "flyingfish_android". getConfig falls back to the given
 * default on any exception. OrangeLifeCycle, registered as activity lifecycle callbacks, pulls the
 * group once when the first activity is created, then reports foreground on every activity resume
 * and background on every stop. FFConfigListener receives group update events.
 */
package com.garroto.flyingfish.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

public final class OrangeConfigUtil {

	public static final String DEFAULT_CONFIG_GROUP = "flyingfish_android";

	public static String getConfig(String key, String defaultValue) {
		String newVal = null;

		try {
			newVal = OrangeConfig.getInstance().getConfig(DEFAULT_CONFIG_GROUP, key, defaultValue);
		} catch (Exception e) {
			newVal = defaultValue;
		}
		return newVal;
	}

	

	private static void pullConfig() {
		OrangeConfig.getInstance().getConfigs(DEFAULT_CONFIG_GROUP);
	}

	private static void initConfigReciver() {
		OrangeConfig.getInstance().registerListener(new String[] { DEFAULT_CONFIG_GROUP },
		    new FFConfigListener());
	}
	
	private static void unInitConfigReciver() {
		OrangeConfig.getInstance().unregisterListener(new String[] { DEFAULT_CONFIG_GROUP});
	}
	
	

	public static final class OrangeLifeCycle implements Application.ActivityLifecycleCallbacks {
		/**
		 * Static and shared by all instances, so the pull happens at most once per process even if
		 * several callback objects are registered.
		 */
		public static boolean hasPull = false;

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			if (!hasPull) {
				pullConfig();
				hasPull = true;
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Runs on each activity resume, not only when the whole app returns to the foreground.
			OrangeConfig.getInstance().enterForeground();
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			OrangeConfig.getInstance().enterBackground();
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}

	public static final class FFConfigListener implements OrangeConfigListenerV1 {

		@Override
		public void onConfigUpdate(String group, boolean fromCache) {
			
		}

	}

}

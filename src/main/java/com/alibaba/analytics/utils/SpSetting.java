/*
 * Reads and writes long settings in SharedPreferences. The shared "ut_setting" file is opened in
 * multi-process mode. The private "UTCommon" file holds keys prefixed with the current process
 * name, so each process keeps its own value. Getters return -1 for a null context or a missing
 * key.
 */
package com.alibaba.analytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpSetting {
	private static long get(Context aContext, String aKey) {
		if(aContext == null) {
			return -1;
		}
		SharedPreferences sPreferences = aContext.getSharedPreferences("ut_setting", Context.MODE_MULTI_PROCESS);
		if(sPreferences == null)
			return -1;
		long value = sPreferences.getLong(aKey, -1);
		return value;
	}
	
	private static void put(Context aContext, String aKey, long aValue) {
		if(aContext == null) {
			return;
		}
		
		SharedPreferences sPreferences = aContext.getSharedPreferences("ut_setting", Context.MODE_MULTI_PROCESS);
		if(sPreferences == null)
			return;
		SharedPreferences.Editor editor = sPreferences.edit();
		if(editor == null)
			return;
		editor.putLong(aKey, aValue);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}
	private static long getCurrentProcessValue(Context aContext,
			String aKey) {
		if(aContext == null) {
			return -1;
		}
		String pName = SystemUtils.getCurProcessName(aContext);
		
		SharedPreferences sPreferences = aContext.getSharedPreferences("UTCommon", Context.MODE_PRIVATE);
		if(sPreferences == null)
			return -1;
		// The prefix is the string returned by SystemUtils.getCurProcessName, so process "p1" and
		// key "k" read entry "p1k".
		long value = sPreferences.getLong(pName + aKey, -1);
		return value;
	}
	
	private static void putCurrentProcessValue(Context aContext,
			String aKey, long aValue) {
		if(aContext == null) {
			return;
		}
		
		final String pName = SystemUtils.getCurProcessName(aContext);
		SharedPreferences sPreferences = aContext.getSharedPreferences("UTCommon", Context.MODE_PRIVATE);
		if(sPreferences == null)
			return;
		SharedPreferences.Editor editor = sPreferences.edit();
		if(editor == null) {
			return;
		}
		// Must build the same pName + aKey entry that getCurProcessValue reads.
		editor.putLong(pName + aKey, aValue);
		editor.commit();	}
}

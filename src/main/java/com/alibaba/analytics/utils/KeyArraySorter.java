/*
 * Sorts string arrays in place in ascending String.compareTo order through one shared instance,
 * which holds an ascending and a descending comparator.
 */
package com.alibaba.analytics.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Comparator;

public final class KeyArraySorter {
	private static KeyArraySorter s_instance = new KeyArraySorter();
	private ResourcesDESCComparator mDESCComparator = new ResourcesDESCComparator();
	private ResourcesASCComparator mASCComparator = new ResourcesASCComparator();
	private KeyArraySorter() {
		
	}
	
	public final static KeyArraySorter getInstance() {
		return s_instance;
	}

	/*
	 * 字符数组升序排序
	 */
	public final String[] sortResourcesList(String[] keysArr) {
		// A zero-length array returns null, and a null array throws NullPointerException at
		// keysArr.length. Otherwise the same array comes back, sorted in place.
		Comparator<String> lCompare = mASCComparator;
		if(lCompare != null && keysArr.length > 0) {
			Arrays.sort(keysArr, lCompare);
			
		} else {
			return null;
		}
		return keysArr;
	}
	
	private static final class ResourcesDESCComparator implements Comparator {
		@Override
		public final int compare(Object obj0, Object obj1) {
			return compare((String)obj0, (String)obj1);
		}
		
		/**
		 * Same rule as the ascending comparator with the sign flipped; null or empty strings
		 * compare as equal to anything.
		 */
		private static int compare(String obj0, String obj1) {
			if(!TextUtils.isEmpty(obj0) && !TextUtils.isEmpty(obj1))
				return obj0.compareTo(obj1) * -1;
			else
				return 0;
		}
	}
	
	private static final class ResourcesASCComparator implements Comparator {
		@Override
		public final int compare(Object obj0, Object obj1) {
			return compare((String)obj0, (String)obj1);
		}
		
		/**
		 * A null or empty string compares as equal to every other string, so such keys keep no
		 * fixed place in the sorted order.
		 */
		private static int compare(String obj0, String obj1) {
			if(!TextUtils.isEmpty(obj0) && !TextUtils.isEmpty(obj1))
				return obj0.compareTo(obj1);
			else
				return 0;
		}
	}
}

/*
 * Replaces characters from start (inclusive) to end (exclusive) with asterisks: ("abcdef", 1, 3)
 * gives "a**def".
 */
package com.garroto.flyingfish.utils;

public final class AvoidSentive {

	private static String avoidSensitive(String target, int start, int end) {
		String before = target.substring(0, start);
		for (int i = start; i < end; i++) {
			before += "*";
		}
		String after = target.substring(end, target.length());
		return before + after;
	}
}

/*
 * Applies the RC4 stream cipher to a byte array with a string key. _prepareKey builds a 256-entry
 * permutation from the key's characters, and _rc4 then XORs the generated keystream into the
 * input. A fresh state is built on every call, so encrypting and decrypting are the same operation
 * with the same key.
 */
package com.alibaba.analytics.utils;

public final class RC4 {
	/**
	 * The input array is changed in place and returned as the same object. Null input or a key
	 * that cannot be scheduled returns null.
	 */
	public static byte[] rc4(byte[] aInput, String aKey) {
		if (aInput == null) {
			return null;
		}
		// generate key
		final RC4Key lRC4Key = _prepareKey(aKey);
		if (lRC4Key == null) {
			return null;
		}
		return _rc4(aInput, lRC4Key);
	}

	private static RC4Key _prepareKey(final String aKey) {
		if (aKey == null) {
			return null;
		}
		final RC4Key lRc4Key = new RC4Key();

		for (int i = 0; i < 256; i++) {
			lRc4Key.state[i] = i;
		}

		lRc4Key.x = 0;
		lRc4Key.y = 0;

		int index1 = 0;
		int index2 = 0;

		try {
			for (int i = 0; i < 256; i++) {
				// Adds each key char's UTF-16 value, cycling through the key. Chars above 255
				// still fold into range through % 256.
				index2 = (aKey.charAt(index1)
						+ (lRc4Key.state[i] & 0xFF) + index2) % 256;

				int tmp = lRc4Key.state[i];
				lRc4Key.state[i] = lRc4Key.state[index2];
				lRc4Key.state[index2] = tmp;

				index1 = (index1 + 1) % aKey.length();
			}
		} catch (Exception ex) {
			// Any exception while indexing the key returns null; with a zero-length key, for
			// example, charAt(0) throws.
			return null;
		}
		return lRc4Key;
	}

	private static byte[] _rc4(final byte[] aInput, final RC4Key aRC4Key) {
		if (aInput == null || aRC4Key == null) {
			return null;
		}
		int x = aRC4Key.x;
		int y = aRC4Key.y;

		for (int i = 0; i < aInput.length; i++) {
			x = (x + 1) % 256;
			y = ((aRC4Key.state[x] & 0xFF) + y) % 256;

			int swapInt = aRC4Key.state[x];
			aRC4Key.state[x] = aRC4Key.state[y];
			aRC4Key.state[y] = swapInt;

			int xorIndex = ((aRC4Key.state[x] & 0xFF) + (aRC4Key.state[y] & 0xFF)) % 256;

			// State entries stay within 0..255; the compound ^= narrows the result back to a byte.
			aInput[i] ^= aRC4Key.state[xorIndex];
		}

		// Saving x and y would let a later call with this key continue the keystream, but rc4
		// drops the key after one call.
		aRC4Key.x = x;
		aRC4Key.y = y;

		return aInput;
	}

	private static final class RC4Key {
		public int x;
		public int y;
		public int[] state = new int[256];
	}
}

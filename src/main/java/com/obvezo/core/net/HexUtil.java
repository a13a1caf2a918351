/*
 * Turns byte arrays into hex strings.
 */
package com.obvezo.core.net;

public class HexUtil {

	/**
	 * Lowercase hex, two digits per byte; null gives null.
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking each nibble with 0xf drops the sign extension: byte -1 gives "ff" and 10
			// gives "0a".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}

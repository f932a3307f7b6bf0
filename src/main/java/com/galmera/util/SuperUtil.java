package com.galmera.util;

public class SuperUtil {
	/**
	 * Strips the separators (spaces, '-', brackets) from a phone number as shown, so
	 * "(010) 123-456" gives "010123456".
	 */
	public static String processCellphone(String number) {
		if (number == null) {
			return null;
		}
		// Digits and '+' stay; only whitespace, '-', round and square brackets are removed.
		return number.replaceAll("[\\s\\-()\\[\\]]", "");
	}
}

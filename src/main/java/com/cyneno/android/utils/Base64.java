package com.cyneno.android.utils;

/**
 * Base64 encoding, handed on to java.util.Base64.
 */
public class Base64 {

	/**
	 * Encodes the bytes with the standard alphabet and padding, without line breaks.
	 */
	public static String encodeBytes(byte[] source) {
		// Output is four characters per three input bytes, padded with '=': one byte gives four
		// characters ending in "==".
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}

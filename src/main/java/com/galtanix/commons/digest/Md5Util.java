/*
 * Computes the MD5 digest of a string's UTF-8 bytes, either raw or as lowercase hex, and rethrows
 * the checked encoding and algorithm exceptions unchecked.
 */
package com.galtanix.commons.digest;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static byte[] md5Bytes(String text) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(text.getBytes("UTF-8"));
			return digest.digest();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static String md5Hex(String text) {
		StringBuilder md5Hex = new StringBuilder(32);
		byte[] digest = md5Bytes(text);
		for (byte b : digest) {
			// Masking with 0xff turns a negative byte such as -1 into 255 ("ff"), and a value such
			// as 10 yields "a", which gets a leading zero to keep two digits.
			String toHex = Integer.toHexString(b & 0xff);
			if (toHex.length() < 2) {
				md5Hex.append('0');
			}
			md5Hex.append(toHex);
		}
		return md5Hex.toString();
	}
}

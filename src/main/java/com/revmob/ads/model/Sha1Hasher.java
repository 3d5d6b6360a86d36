/*
 * Computes the lowercase hex SHA-1 of a string encoded as ISO-8859-1, giving 40 characters for the
 * 20-byte digest.
 */
package com.revmob.ads.model;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Hasher {

	public final String sha1Hex(String string)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {

		MessageDigest md = null;
		md = MessageDigest.getInstance("SHA-1");
		// ISO-8859-1 gives one byte per character, so string.length() equals the byte count.
		md.update(string.getBytes("iso-8859-1"), 0, string.length());

		byte[] bytes = md.digest();

		StringBuilder hexString = new StringBuilder();
		for (byte b : bytes) {
			// high nibble first, then low nibble
			for (int i = 0; i < 2; i++) {
				// For example, byte 0xA7 gives a, and then, after the shift leaves 0x70, gives 7.
				int v = b >>> 4 & 0xF;
				b = (byte) (b << 4);

				char c;
				if (v >= 0 && v <= 9) {
					c = (char) ('0' + v);
				} else {
					c = (char) ('a' + v - 10);
				}
				hexString.append(c);
			}
		}

		return hexString.toString();
	}

}

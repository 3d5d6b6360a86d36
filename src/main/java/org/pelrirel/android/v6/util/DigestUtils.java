/*
 * Hashes a string's bytes, in the platform default charset, with MD5 and returns the digest as 32
 * lowercase hex digits.
 */
package org.pelrirel.android.v6.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {

	public static String md5Hex(String data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] messageDigest = digest.digest(data.getBytes());
			// Signum 1 reads the digest as unsigned, so toString(16) has no minus sign; leading
			// zero bytes vanish, which is why the padding loop below is needed.
			BigInteger number = new BigInteger(1, messageDigest);
			StringBuilder md5 = new StringBuilder(number.toString(16));

			// Fill zeroes to the left of the MD5 to have 32 hex digits
			while (md5.length() < 32)
				md5.insert(0, "0");

			data = md5.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.e("DigestUtil", "MD5 algotithm not found", e);
		}

		// When MD5 is unavailable, the input is returned unchanged.
		return data;
	}

}

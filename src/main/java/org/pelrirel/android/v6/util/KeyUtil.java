/*
 * Logs one Base64-encoded SHA digest for each signing certificate of the running package and
 * returns nothing.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyUtil {

	private static final String TAG = "KeyUtil";

	private KeyUtil() {
	}
	
	public static void getKeyhash(Context context) {
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			for (Signature signature : signatures) {
				// "SHA" is the standard alias for SHA-1, so each logged line is a 20-byte digest.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d(TAG, Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "No such package found", e);
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "Enceyption algorithm not found", e);
		}
	}
}

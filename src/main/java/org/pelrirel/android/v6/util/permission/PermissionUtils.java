/*
 * Checks and requests single runtime permissions. It shows PermissionRetryDialog, with a retry
 * button only when the system says a rationale should be shown.
 */
package org.pelrirel.android.v6.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

	/**
	 * Returns true if the permission is already granted. Otherwise it starts a request for that
	 * permission and returns false, and the outcome later reaches the activity under requestCode.
	 */
	public static boolean requestPermissionIfNeeded(Activity parent,
			String permission, int requestCode) {
		int status = ContextCompat.checkSelfPermission(parent, permission);
		boolean ok = status == PackageManager.PERMISSION_GRANTED;
		if (!ok) {
			ActivityCompat.requestPermissions(parent, new String[] { permission }, requestCode);
		}
		return ok;
	}

	public static void showRetryDialog(Activity parent,
			FragmentManager fragmentManager, String permission, int requestCode,
			boolean cancelable) {
		boolean canRetry;
		// False when the user chose not to be asked again, and then the dialog offers only the
		// settings button.
		canRetry = ActivityCompat.shouldShowRequestPermissionRationale(parent, permission);
		PermissionRetryDialog.newInstance(permission, canRetry, requestCode,
				cancelable).show(fragmentManager, "PermissionRetryDialog");
	}

}

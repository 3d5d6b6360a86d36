/*
 * Checks whether the app's expansion (OBB) file is on the device and, if not, starts a download
 * through the expansion downloader library. expansionFilesDelivered walks the xAPKS table and asks
 * Helpers for each entry's file name and whether a file of exactly that size exists.
 * startDownloadIfRequired gives DownloaderClientMarshaller a PendingIntent that reopens the
 * calling activity, along with IODownloadService as the service to run. The two path getters build
 * locations under external storage's /Android/obb/<package>/ folder and do not depend on the
 * check.
 */
package org.pelrirel.android.v6.distribution;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.Set;

public class XAPKHelper {

	private static final String TAG = "XAPKHelper";

	public static final String EXP_PATH = "/Android/obb/";
	/**
	 * Expected size in bytes of the main expansion file; a file with any other length counts as
	 * not delivered.
	 */
	private static final long OBB_SIZE = 171921468;

	/**
	 * Version code used in the main expansion file's name; both the delivery check and
	 * getApkMainExpansionFilePath use it, so they refer to the same file.
	 */
	public static final int VERSION_CODE = 49;

	// hold information about the file names, and sizes of the expansion XAPKs
	private static final XAPKFile[] xAPKS = { new XAPKFile(true, VERSION_CODE, OBB_SIZE) };

	private XAPKHelper() {
	}

	public static boolean expansionFilesDelivered(Context context) {
		
		for (XAPKFile xf : xAPKS) {
			String fileName = Helpers.getExpansionAPKFileName(context, xf.mIsMain, xf.mFileVersion);
			
			// Passing false keeps a wrongly sized file on disk instead of deleting it; one missing
			// or mis-sized entry makes the whole check return false.
			if (!Helpers.doesFileExist(context, fileName, xf.mFileSize, false)){
				return false;
			}
		}
		
		return true;
	}

	public static int startDownloadIfRequired(Activity activity) {
		// Build an Intent to start this activity from the Notification
		Intent intent = activity.getIntent();
		Intent notifierIntent = copyIntent(activity, intent);
		// Request code 0 with FLAG_UPDATE_CURRENT updates an existing matching PendingIntent
		// rather than creating another.
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, notifierIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Stays -1 if the own-package lookup throws.
		int startResult = -1;
		try {
			startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(activity, pendingIntent, IODownloadService.class);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Could not find own package!", e);
		}
		return startResult;
	}

	private static Intent copyIntent(Activity activity, Intent intent) {
		// Only the activity's class, action and categories carry over, not extras or data;
		// NEW_TASK is needed to launch from a notification, and CLEAR_TOP brings back an existing
		// instance.
		Intent copy = new Intent(activity, activity.getClass());
		copy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		copy.setAction(intent.getAction());
		Set<String> categories = intent.getCategories();
		// getCategories returns null when the intent has no categories.
		if (categories != null) {
			for (String category : categories) {
				copy.addCategory(category);
			}
		}
		
		return copy;
	}

	/**
	 * Directory holding this package's expansion files
	 */
	public static String getApkExpansionPath(Context context) {
		File file = Environment.getExternalStorageDirectory();
		String st = file.toString();
		return st + EXP_PATH + context.getPackageName() + File.separator;
	}

	/**
	 * Full path of the main expansion file
	 */
	public static String getApkMainExpansionFilePath(Context context) {
		File file = Environment.getExternalStorageDirectory();
		String st = file.toString();
		return st + EXP_PATH + context.getPackageName() + File.separator + Helpers.getExpansionAPKFileName(context, true, VERSION_CODE);
	}

	private static class XAPKFile {

		public final boolean mIsMain;
		public final int mFileVersion;
		public final long mFileSize;

		XAPKFile(boolean isMain, int fileVersion, long fileSize) {
			mIsMain = isMain;
			mFileVersion = fileVersion;
			mFileSize = fileSize;
		}
	}
}

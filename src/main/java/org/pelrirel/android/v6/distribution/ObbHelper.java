/*
 * Describes the expected main expansion (OBB) file and helps get it onto the device. A build flag
 * from AppVersionInfo picks the main version, and that version fixes the expected file name and
 * byte size. hasObbFiles checks files on disk against that spec, and startDownloadService hands
 * off to the downloader library when they are missing. getObbDirectory supplies the folder that
 * the zip cache and the download task build their paths from.
 */
package org.pelrirel.android.v6.distribution;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.io.File;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.ClassNameUtil;

public class ObbHelper {
    /**
     * Version is 20514600 for a non-default build and 20514000 otherwise. mainFileSize is keyed
     * off this exact value, so the two must change together.
     */
    public static final int mainVersion = AppVersionInfo.hasNonDefaultBuild(PelriRelV6App.getInstance())? 20514600: 20514000;
    public static final String mainObbName = "main." + mainVersion + "." + AppVersionInfo.getPackageName(PelriRelV6App.getInstance()) + ".obb";
    /**
     * Exact byte length expected of the main file: 76217326 for version 20514600, 57826327
     * otherwise.
     */
    public static final long mainFileSize = mainVersion == 20514600? 76217326: 57826327;

    /**
     * hasObbFiles requires every entry listed here to be present.
     */
    private static final ObbFileSpec[] obbFiles =
        {new ObbFileSpec(true, mainVersion,     mainFileSize)};

    private ObbHelper() {
    }


    /**
     * True only if each spec's file exists at the downloader library's save path and its length
     * equals the spec size exactly. A partial or oversized file counts as missing. Example: the
     * default build expects main.20514000.<package>.obb with 57826327 bytes.
     */
    public static boolean hasObbFiles(Context context) {
        for(ObbFileSpec obbSpec : obbFiles) {
            String name = (obbSpec.isMain? "main.": "patch.");
            int version = obbSpec.version;
            name += version + ".";
            name +=  context.getPackageName() + ".obb";

            long size = obbSpec.size;
            File file = new File(Helpers.generateSaveFileName(context, name));

            // Check for file existence
            boolean r = file.exists();
            if (r) {
                // Check the file length if it exists
                long fileSize = file.length();

                r = (fileSize == size);
            }

            if (!r) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a notification intent that reopens this activity's class with the launch intent's
     * action and categories. It then asks the downloader library to start IODownloadService if
     * required. Returns the library's result code, or -1 if the app's own package can't be found.
     */
    public static int startDownloadService(Activity activity) {
        Intent launchIntent = activity.getIntent();
        Intent intentToLaunchFromNotification = new Intent(activity, activity.getClass());
        intentToLaunchFromNotification.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentToLaunchFromNotification.setAction(launchIntent.getAction());

        Set<String> categories = launchIntent.getCategories();
        if (categories != null) {
            for (String category : categories) {
                intentToLaunchFromNotification.addCategory(category);
            }
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(
                activity, 0, intentToLaunchFromNotification,
                PendingIntent.FLAG_UPDATE_CURRENT);


        int result = -1;
        try {
            result = DownloaderService.startDownloadServiceIfRequired(activity, pendingIntent, IODownloadService.class);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(ClassNameUtil.simpleNameOf(ObbHelper.class), "Could not find own package!", e);
        }
        return result;
    }

    /**
     * The path ends with a separator so callers can append bare file names, as in
     * <storage>/Android/obb/<package>/download.1.0.obb.
     */
    public static String getObbDirectory(Context context) {
        File stor = Environment.getExternalStorageDirectory();
		String path = stor.toString();
        String packageName = context.getPackageName();

		String obbDir = path + "/Android/obb/" + packageName + File.separator;
        return obbDir;
	}

    /**
     * Immutable description of one expected expansion file: kind, version and exact byte size.
     */
    private static final class ObbFileSpec {
        public final boolean isMain;
        public final int version;
        public final long size;

        ObbFileSpec(boolean isMain, int version, long size) {
            this.isMain = true;
            this.version = version;
            this.size = size;
        }
    }
}

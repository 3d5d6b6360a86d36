/*
 * Holds the expected expansion (OBB) file data and checks whether those files are present. That
 * data is fixed once at class load from a device check. getFilesPrefix gives the files-directory
 * path that DownloadTask writes into, and the same directory is the second place hasObbFiles
 * looks.
 */
package app.download;

import android.content.Context;

import java.io.File;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.util.DeviceUtils;

public final class ObbUtils {
    public static final int obbVersion;
    public static final String obbName;
    public static final long obbSize;
    public static final ObbFile[] obbFiles;

    // Every expansion file must be in the OBB dir or the files dir with the expected size
    public static boolean hasObbFiles(SplashActivity activity) {
        // A pack passes if found in the OBB dir (readable and of exact size) or else in the files
        // dir (exact size only); the first pack found in neither returns false, and an empty array
        // returns true.
        for (ObbFile pack : obbFiles) {
            String obbName =
                    androidx.appcompat.widget.StringConcat.builderOf(pack.version, "main.", ".")
                            .append(activity.getPackageName()).append(".obb")
                            .toString();
            try {
                File file;
                file = new File(activity.getObbDir().getPath()
                        + File.separator + obbName);
                if (file.exists() && file.canRead() && file.length() == obbSize) {
                    continue;
                }
            } catch (Exception e) {
                // Exceptions are logged and treated as not found, so the files-dir check still
                // runs.
                e.printStackTrace();
            }
            try {
                File file;
                file = new File(activity.getFilesDir().getPath()
                        + File.separator + obbName);
                if (file.exists() && file.length() == obbSize) {
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    public static String getFilesPrefix(Context context) {
        // Ends with a separator so callers can append a file name directly.
        return context.getFilesDir().getPath() + File.separator;
    }

    static {
        // The version depends on DeviceUtils.usesAlternateObb, and obbName and obbFiles are built
        // from it, so both follow that one check.
        obbVersion = DeviceUtils.usesAlternateObb() ? 32914600 : 32914000;
        obbName = androidx.browser.browseractions.StringsAndLists.surround(obbVersion, "main.", ".org.pelrirel.android.v6.obb");
        // Exact byte length each OBB file must have, shared by every entry in obbFiles.
        obbSize = 47799133;
        obbFiles = new ObbFile[] {
              new ObbFile(obbVersion),
        };
    }

    public static final class ObbFile {
        public final int version;
        public ObbFile(int version) {
            this.version = version;
        }
    }
}

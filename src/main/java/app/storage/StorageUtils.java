package app.storage;

import java.io.File;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * Helpers for the files that the app stores per session.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * Deletes what is stored under the session's name in the app's files directory: a single
     * file, or a folder with everything in it. Nothing happens when there is none.
     */
    public static void delete(String sessionId) {
        if (sessionId == null) {
            return;
        }
        deleteRecursively(new File(PelriRelV6App.instance.getFilesDir(), sessionId));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}

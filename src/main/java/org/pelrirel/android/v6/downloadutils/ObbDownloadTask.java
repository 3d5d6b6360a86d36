/*
 * Downloads the main expansion file over HTTP while the splash activity shows a progress dialog,
 * then restarts that activity. onPreExecute keeps the screen on, shows a dialog sized from
 * ObbHelper.mainFileSize, and removes any leftover temporary file. doInBackground streams each URL
 * into download.1.0.obb, renames it to the target name and deletes older OBBs, publishing
 * thousands of bytes received as it goes. onPostExecute clears the screen flag and relaunches the
 * activity only if nothing failed. A static instance is reused until clearInstance is called.
 */
package org.pelrirel.android.v6.downloadutils;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.distribution.Distribution;
import org.pelrirel.android.v6.distribution.ObbHelper;
import org.pelrirel.android.v6.distribution.SimpleDownloadDialog;

public final class ObbDownloadTask extends AsyncTask<String, Integer, String> {
    private SplashActivity activity;
    /**
     * Target size in units of 1000 bytes, not 1024.
     */
    private long totalKb;
    private Distribution xapkManager;
    private String fileName;
    /**
     * Starts true and is only ever cleared. onPostExecute reads it, so once a task has failed it
     * stays failed.
     */
    private boolean succeeded = true;
    private static ObbDownloadTask instance = null;

    private ObbDownloadTask(SplashActivity activity, long fileSize, String fileName, Distribution xapkManager) {
        this.activity = activity;
        this.totalKb = fileSize / 1000;
        this.fileName = fileName;
        this.xapkManager = xapkManager;
    }

    /**
     * Returns the existing task if there is one, ignoring the new arguments. An AsyncTask can run
     * only once, so clearInstance must be called before a fresh download.
     */
    public static ObbDownloadTask getInstance(SplashActivity activity, long fileSize, String fileName, Distribution xapkManager) {
        if (instance == null) {
            instance = new ObbDownloadTask(activity, fileSize, fileName, xapkManager);
        }
        return instance;
    }

    /**
     * True when no task is held, meaning a new one can be created.
     */
    public static boolean isAvailable() {
        return instance == null;
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        keepScreenOn();

        //show progress
        BaseActivity.SafeFragmentManager manager = activity.getSafeFragmentManager();
        // The dialog's maximum and its progress both use units of 1000 bytes, matching the total /
        // 1000 published in doInBackground.
        activity.simpleDownloadDialog = SimpleDownloadDialog.newInstance(ObbHelper.mainFileSize / 1000);
        activity.simpleDownloadDialog.setCancelable(false);
        activity.simpleDownloadDialog.show(manager, "obb_download_dialog");

        String obbFolder = ObbHelper.getObbDirectory(activity);
        // Removes any temporary file left over from an earlier run before the new download starts.
        File downloadFile = new File(obbFolder + "download.1.0.obb");
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
    }

    private void keepScreenOn() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns a message on a non-200 response and null otherwise. A non-200 response or a thrown
     * exception clears succeeded.
     */
    @Override
    protected final String doInBackground(String... aurl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;

        try {
            Log.d("DownloadUtility", "Starting to download obb file...");
            // Declared outside the loop, so with several URLs the progress keeps growing across
            // files instead of resetting per file.
            long total = 0;
            for (int i = 0; i < aurl.length; i++) {
                URL url = new URL(aurl[i]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead the file:
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    succeeded = false;
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }


                input = connection.getInputStream();
                String obbFolder = ObbHelper.getObbDirectory(activity);
                String downloadPath = obbFolder + "download.1.0.obb";
                String obbPath = obbFolder + fileName;

                File folder = new File(obbFolder);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                // Writes under a fixed temporary name first. The real OBB name appears only after
                // the rename, so a half-written file never carries it.
                output = new FileOutputStream(downloadPath);

                byte data[] = new byte[4096];
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    long totalProgress = total / 1000;
                    // Example: after 2,500,000 bytes the dialog receives 2500.
                    publishProgress(new Integer[]{(int) totalProgress});
                    output.write(data, 0, count);
                }
                Log.d("Downloaded Files", fileName + " is downloaded");
                output.flush();
                output.close();
                input.close();
                connection.disconnect();

                File downloadFile = new File(downloadPath);
                File obbFile = new File(obbPath);
                // A false result from renameTo becomes an IOException; the catch below turns it
                // into a failed task.
                if (!downloadFile.renameTo(obbFile))
                    throw new IOException("Could not rename " + downloadPath);
                deleteOldObbs(fileName);
            }
        } catch (Exception e) {
            succeeded = false;
            e.printStackTrace();
        } finally {
            // Covers the early-return and exception paths, where the loop did not close the
            // streams.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    /**
     * Deletes every file in the OBB folder, other than thisObbString, whose second dot-separated
     * name part parses to an integer below ObbHelper.mainVersion. Example: with mainVersion
     * 20514600, main.20514000.<package>.obb is removed.
     */
    private void deleteOldObbs(String thisObbString) {
        String obbFolder = ObbHelper.getObbDirectory(activity);
        File folder = new File(obbFolder);

        File[] obbFiles = folder.listFiles();
        for (File obbFile : obbFiles) {
            String obbFileName = obbFile.getName();
            String[] arr = obbFileName.split("\\.");

            int fileVersion = Integer.parseInt(arr[1]);
            if (!thisObbString.equals(obbFileName) && fileVersion < ObbHelper.mainVersion) {
                obbFile.delete();
                Log.d("Deleted Files", obbFileName + " is downloaded");
            }
        }

    }

    @Override
    protected final void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // progress[0] is the running total in units of 1000 bytes.
        activity.simpleDownloadDialog.updateProgress(progress[0]);
    }

    @Override
    protected final void onPostExecute(String result) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Finishes and relaunches the splash activity with its original intent. On failure the
        // activity is not restarted.
        if (succeeded) {
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        }
    }
}

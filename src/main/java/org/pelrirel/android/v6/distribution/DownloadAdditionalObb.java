/*
 * Downloads each URL in turn into the app's expansion folder on a background thread, showing a
 * non-cancelable progress dialog and keeping the screen on while it runs. Each body is first
 * written under a fixed temporary name and then renamed to the matching entry of fileNames. After
 * that, older files sharing its prefix are deleted and the view config is set from the name.
 * Progress is counted in thousands of bytes over all files together. The first failure stops the
 * loop, files already finished stay in place, and onPostExecute reports success or failure with
 * the config to the listener.
 */
package org.pelrirel.android.v6.distribution;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

public class DownloadAdditionalObb extends AsyncTask<String, Integer, String> {

    /**
     * Fixed temporary name for the file being written. A leftover one is deleted before the
     * download starts, so a partly written file never keeps this name into a new run.
     */
    private static final String DOWNLOAD_NAME = "download.1.1.obb";
    private static final int TRANSFER_VALUE = 4096;

    /**
     * Starts true and is set false by any failure in doInBackground; onPostExecute reads it to
     * choose which listener method to call.
     */
    private boolean isDownloadSuccessfull = true;
    private DownloadDialogListener listener;
    private SimpleDownloadDialog progressDialog;
    private ZendaZoEntity.ViewConfig config;
    private FragmentActivity activity;
    /**
     * Matched to the URLs by index, so it needs at least as many entries as there are URLs; a
     * shorter array throws inside the loop and counts as a failure.
     */
    private String[] fileNames;
    private long allFilesSize;

    public DownloadAdditionalObb(FragmentActivity activity, DownloadDialogListener listener,
            String[] fileNames, long allFiles, ZendaZoEntity.ViewConfig config) {
        this.activity = activity;
        this.listener = listener;
        this.fileNames = fileNames;
        // Divided by 1000 to match the unit of published progress, e.g. 5,000,000 bytes gives
        // 5000.
        this.allFilesSize = allFiles / 1000;
        this.config = config;
    }

    @SuppressLint("Wakelock")
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared again in onPostExecute, whatever the outcome.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showDownloadProgressDialog();
        deleteCorruptedFile();
    }

    private void deleteCorruptedFile() {
        String absFolder = XAPKHelper.getApkExpansionPath(activity);
        File corruptedFile = new File(absFolder + DOWNLOAD_NAME);
        if (corruptedFile.exists()) {
            corruptedFile.delete();
        }
    }

    private void showDownloadProgressDialog() {
        progressDialog = SimpleDownloadDialog.newInstance(allFilesSize);
        progressDialog.setCancelable(false);
        FragmentManager fm = activity.getSupportFragmentManager();
        progressDialog.show(fm, "dialog_download_progress");
    }

    @Override
    protected void onPostExecute(String result) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isDownloadSuccessfull) {
            listener.onSuccess(config);
        } else {
            listener.onFailure(config);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // In thousands of bytes; the dialog shows it as a share of allFilesSize (2500 of 5000 gives
        // 50%).
        progressDialog.updateProgress(values[0]);
    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        // progress is counted over all files together
        long total = 0;
        for (int i = 0; i < sUrl.length; i++) {
            try {
                // Rejects names that could point outside the expansion folder, such as ".." or a
                // name holding a separator, before anything is fetched for that URL.
                if (!isPlainFileName(fileNames[i])) {
                    throw new IOException("Invalid file name: " + fileNames[i]);
                }
                URL url = new URL(sUrl[i]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    isDownloadSuccessfull = false;
                    return "Server returned HTTP " + connection.getResponseCode() + " "
                            + connection.getResponseMessage();
                }

                // download the file
                input = connection.getInputStream();
                String absFolder = XAPKHelper.getApkExpansionPath(activity);
                String currentPath = absFolder + DOWNLOAD_NAME;
                String realFileName = absFolder + fileNames[i];
                output = new FileOutputStream(currentPath);

                byte data[] = new byte[TRANSFER_VALUE];
                int count;
                while ((count = input.read(data)) != -1) {
                    // total is not reset between files, so the second file's bytes are added on
                    // top of the first's.
                    total += count;
                    // publishing the progress....
                    publishProgress((int) (total / 1000));
                    // writing data to file
                    output.write(data, 0, count);
                }
                Log.d("Downloaded Files", fileNames[i] + " is downloaded");
                output.flush();
                // rename currently downloaded file.
                File downloadedFile = new File(currentPath);
                // The final name appears only after the whole body has been written and flushed,
                // so a file under that name is a complete download.
                if (!downloadedFile.renameTo(new File(realFileName)))
                    throw new IOException("Could not rename " + currentPath);
                // deleting old file in order to don't use accidentally old file
                deleteOldObbFiles(fileNames[i]);
                // Runs after the rename and the deletion, so a name that fails to parse here
                // leaves the new file in place but still ends the task as a failure.
                updateViewConfig(fileNames[i]);
            } catch (Exception e) {
                e.printStackTrace();
                isDownloadSuccessfull = false;
                return null;
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }

    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0;
    }

    private void updateViewConfig(String fileName) {
        // Expects a name like "village.3.obb", which sets config.village to 3. A name with no dot
        // or a non-numeric second part throws, which doInBackground treats as a failure. An
        // unknown first part leaves the config unchanged.
        String[] parts = fileName.split("\\.");
        if (parts[0].equals("village")) {
            config.village = Integer.parseInt(parts[1]);
        }
        if (parts[0].equals("global_map")) {
            config.globalMap = Integer.parseInt(parts[1]);
        }
        if (parts[0].equals("people_faces")) {
            config.peopleFaces = Integer.parseInt(parts[1]);
        }
        if (parts[0].equals("animation_view")) {
            config.animationView = Integer.parseInt(parts[1]);
        }
        if (parts[0].equals("quest")) {
            config.quests = Integer.parseInt(parts[1]);
        }
        if (parts[0].equals("developments")) {
            config.developments = Integer.parseInt(parts[1]);
        }
        if (parts[0].equals("units")) {
            config.units = Integer.parseInt(parts[1]);
        }
    }

    private void deleteOldObbFiles(String fileName) {
        String obbDirPath = XAPKHelper.getApkExpansionPath(activity);
        File obbDir = new File(obbDirPath);
        for (File currObb : obbDir.listFiles()) {
            String currFileName = currObb.getName();
            String[] parts = currFileName.split("\\.");
            // Builds a prefix from the first two dot-separated parts of each existing file, e.g.
            // "village.2.obb" gives "village.2". That file is deleted when the new name starts
            // with this prefix and is not the same name, e.g. a new "village.2.1.obb". An existing
            // name with no dot throws here.
            String startWith = String.format("%s.%s", parts[0], parts[1]);
            if (!fileName.equals(currFileName)) {
                if (fileName.startsWith(startWith)) {
                    currObb.delete();
                    Log.d("Deleted Files", currFileName + " is downloaded");
                }
            }
        }
    }

    public interface DownloadDialogListener {
        void onSuccess(ZendaZoEntity.ViewConfig config);

        void onFailure(ZendaZoEntity.ViewConfig config);
    }
}

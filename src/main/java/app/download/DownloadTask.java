/*
 * Downloads a list of files over HTTPS on a background thread into the app's files directory.
 * While it runs, it shows a progress dialog the user can't cancel and keeps the screen on. Callers
 * set activity, totalSize and fileNames (one name per URL, in the same order) before execute.
 * onPreExecute shows the dialog and deletes any leftover temp file. doInBackground streams each
 * URL into one shared temp file, renames it to its final name, removes older versions and records
 * the version in viewConfig. onPostExecute clears the screen flag and dismisses the dialog,
 * handing this task to DownloadFinishListener.
 */
package app.download;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.view.DownloadView;

public final class DownloadTask extends AsyncTask<String, Integer, String> {
    public BaseActivity activity;
    public SimpleDownloadDialog progressDialog;
    public long totalSize;
    public ZendaZoEntity.ViewConfig viewConfig;
    public String[] fileNames;
    public DownloadView.DownloadCallback callback;
    /**
     * Set when a download gets a non-200 response or throws; nothing in this class clears it
     * again.
     */
    public boolean failed;

    /**
     * Deletes each file in the files directory whose first two dot-separated name parts are a
     * prefix of fileName, except fileName itself; e.g. after saving units.5.obb, a file named
     * units.5.tmp gives prefix units.5 and is removed.
     */
    public void deleteOutdatedFiles(String fileName) {
        File appDir = new File(ObbUtils.getFilesPrefix(activity));
        File[] filesArray = appDir.listFiles();
        for (File file : filesArray) {
            String name = file.getName();
            String[] parsedName = name.split("\\.");
            String prefix = androidx.concurrent.futures.ConcatHelpers.concat(parsedName[0], ".", parsedName[1]);
            if (!fileName.equals(name) && fileName.startsWith(prefix)) {
                file.delete();
                Log.d("Deleted Files", name + " is downloaded");
            }
        }
    }

    /**
     * Created lazily so applyConfig can set values on first use.
     */
    public ZendaZoEntity.ViewConfig getViewConfig() {
        if (viewConfig == null) {
            viewConfig = new ZendaZoEntity.ViewConfig();
        }
        return viewConfig;
    }


    /**
     * The first dot-separated part of the name picks which ViewConfig setter gets the second part
     * as an int, e.g. quest.7.obb calls e(7); unknown keys change nothing, and a non-numeric
     * second part throws NumberFormatException, which doInBackground catches and records as
     * failed.
     */
    public void applyConfig(String fileName) {

        String[] config = fileName.split("\\.");
        if (config[0].equals("village")) {
            getViewConfig().h(Integer.parseInt(config[1]));
        }
        if (config[0].equals("global_map")) {
            getViewConfig().c(Integer.parseInt(config[1]));
        }
        if (config[0].equals("great_people")) {
            getViewConfig().d(Integer.parseInt(config[1]));
        }
        if (config[0].equals("animation_view")) {
            getViewConfig().a(Integer.parseInt(config[1]));
        }
        if (config[0].equals("quest")) {
            getViewConfig().e(Integer.parseInt(config[1]));
        }
        if (config[0].equals("developments")) {
            getViewConfig().b(Integer.parseInt(config[1]));
        }
        if (config[0].equals("units")) {
            getViewConfig().g(Integer.parseInt(config[1]));
        }
    }

    @Override
    public String doInBackground(String... urls) {
        int count;
        InputStream input = null;
        OutputStream out = null;
        HttpURLConnection connection = null;
        // Not reset per file, so progress counts bytes across all URLs together.
        long total = 0;
        String downloadDestination;
        String tempFile;
        try {
            for (int i = 0; i < urls.length; i++) {
                // Any http: in the URL is rewritten to https: before connecting.
                URL url = new URL(urls[i].replace("http:", "https:"));
                String fileName = fileNames[i];
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // A non-200 response stops the whole batch; files finished earlier stay in place,
                // and onPostExecute does not read the returned message.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    failed = true;
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                input = connection.getInputStream();
                downloadDestination = ObbUtils.getFilesPrefix(activity);
                // Each file is first written to the same temp name and renamed only once complete,
                // so a partial download is not left under its final name.
                tempFile = downloadDestination + "download.1.1.obb";
                String output = downloadDestination + fileName;
                out = new FileOutputStream(tempFile);
                byte[] data = new byte[4096];
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Publishes total divided by 1000, e.g. 4,096,000 bytes so far publishes 4096.
                    publishProgress((int) (total / 1000));
                    out.write(data, 0, count);
                }
                Log.d("Downloaded Files", fileName + " is downloaded");
                out.flush();
                out.close();
                input.close();
                connection.disconnect();
                File renameTo = new File(tempFile);
                renameTo.renameTo(new File(output));
                // Older versions are removed only after the new file has been renamed into place.
                deleteOutdatedFiles(fileName);
                applyConfig(fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                if (out != null) out.close();
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (connection != null)
                connection.disconnect();

        }
        // Success returns null.
        return null;
    }

    @Override
    @SuppressLint("Wakelock")
    public void onPreExecute() {
        // Runs on the main thread before doInBackground; totalSize must already be set, since the
        // dialog copies it here.
        super.onPreExecute();
        BaseActivity activity = this.activity;
        Window window;
        window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog = new SimpleDownloadDialog();
        progressDialog.totalSize = totalSize;
        progressDialog.setCancelable(false);
        FragmentManager fm = activity.getSupportFragmentManager();
        progressDialog.show(fm, "dialog_download_progress");
        // Deletes a temp file left over from an earlier run.
        String tempFile = androidx.concurrent.futures.ConcatAndColorHelpers.concat(ObbUtils.getFilesPrefix(activity), "download.1.1.obb");
        File downloaded = new File(tempFile);
        if (downloaded.exists()) {
            downloaded.delete();
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // progress[0] is the value passed to publishProgress in doInBackground.
        progressDialog.updateProgress(progress[0]);
    }

    @Override
    public void onPostExecute(String filePath) {
        // Cleanup is skipped when no activity is set; otherwise the dialog is dismissed through
        // the activity's fragment manager with a listener that receives this task, whose failed
        // flag holds the outcome.
        BaseActivity activity = this.activity;
        if (activity != null) {
            Window window;
            window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.obtainFragmentManager().dismissDialog(progressDialog, new DownloadFinishListener(this));
        }
    }
}

/*
 * Downloads one URL into a file on a background thread, then tells a profile assets screen whether
 * it worked. doInBackground reads the URL, a folder name and an optional file name from its
 * arguments, and streams the body to disk in 1 KB chunks while publishing percentages. It returns
 * "" on success and null after any exception, and onPostExecute turns that result into a toast
 * plus a refresh of the fragment reached through listener. If listener is left null, the download
 * still runs but nothing is shown.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.os.AsyncTask;

import app.profile.MusicDownloadClickListener;
import app.profile.ProfileAssetsFragment;
import app.ui.widget.Toasts;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.pelrirel.android.v6.R;

public final class DownloadTask extends AsyncTask<String, Integer, String> {

    public MusicDownloadClickListener.DownloadCallback listener;

    @Override
    public final String doInBackground(String... urlArray) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            // The arguments are URL, folder and optional file name. With fewer than two arguments
            // the index fails inside the try, so the task returns null.
            String sUrl = urlArray[0];
            String folderName = (String) urlArray[1];
            String fileId = urlArray.length > 2 ? (String) urlArray[2] : null;
            String extractedFileName;
            if (fileId == null) {
                // Without an explicit name, the text after the last slash is used, e.g. a path
                // ending in /music/theme.mp3 gives theme.mp3.
                extractedFileName = sUrl.substring(sUrl.lastIndexOf("/") + 1);
            } else {
                extractedFileName = fileId;
            }
            URL url = new URL(sUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            // getContentLength gives -1 when the server sends no length, which makes the
            // percentages negative. A length of 0 makes the division below throw, which ends in
            // the null result.
            final int length = connection.getContentLength();
            input = new BufferedInputStream(url.openStream());
            File file = FileUtils.getUniqueFile(FileUtils.ensureDirectory(folderName), extractedFileName, 0);
            output = new FileOutputStream(file.getAbsolutePath());
            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Cumulative percentage, e.g. 512 of 2048 bytes gives 512*100/2048 = 25.
                publishProgress((int)(total * 100 / length));
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        if(listener != null) {
            ProfileAssetsFragment fragment = listener.outer.fragment;
            // Failure shows the failed message, then refreshes and hides the progress just as
            // success does.
            if (result == null) {
                Toasts.showMessage(fragment.getActivity(), R.string.asset_download_state_failed, 1);
                fragment.refreshAssets();
                fragment.hideProgress();
                return;
            }
            Context activity = fragment.getActivity();
            // A detached fragment has no activity; the success toast is skipped but the asset list
            // is still refreshed.
            if (activity != null) {
                Toasts.showMessage(activity, activity.getResources().getText(R.string.asset_download_state_success));
            }
            fragment.refreshAssets();
            fragment.hideProgress();
        }

    }
}

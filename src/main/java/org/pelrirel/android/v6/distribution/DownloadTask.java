/*
 * Downloads a list of URLs one after another on a background thread and saves each under the name
 * at the same index in fileNames, inside the OBB directory. A progress dialog that cannot be
 * cancelled is shown and the screen is kept on while this runs. Each file is streamed into a
 * shared temporary file, renamed, and its older versions are deleted. The numeric second segment
 * of its name is then stored as a version in the view config. The success flag, set on the worker
 * thread, decides on the UI thread after the dialog is dismissed whether the listener hears
 * success or failure.
 */
package org.pelrirel.android.v6.distribution;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;

public final class DownloadTask extends AsyncTask<String, Integer, String> {
	private BaseActivity activity;
	private SimpleDownloadDialog progressDialog;

	/**
	 * Indexed in step with the URLs passed to execute, so fileNames[i] is the local name for the
	 * i-th URL.
	 */
	private String[] fileNames;
	private long totalSizeKB;

	DownloadResultListener listener;
    ZendaZoEntity.ViewConfig viewConfig;

    /**
     * Starts true and only downloadFiles clears it; the result string is never read, so this flag
     * alone picks the listener callback.
     */
    boolean success = true;

	public interface DownloadResultListener {
        /**
         * Called when all requested files have been downloaded.
         * @param vc the view config holding the downloaded file versions
         */
        void onDownloadSuccess(ZendaZoEntity.ViewConfig vc);

		/**
         * Called when downloading one of the requested files failed.
		 * @param vc the view config holding the versions downloaded so far
         */
        void onDownloadFailure(ZendaZoEntity.ViewConfig vc);
	}

	@Override
	protected final String doInBackground(String... paths) {
		return downloadFiles(paths);
	}

	@Override
	protected final void onPostExecute(String result) {

        // Without an activity nothing is dismissed and the listener is never called.
        if (activity != null) {
            activity.getWindow().clearFlags(
                    android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // hide progress

            activity.getSafeFragmentManager().dismissDialog(progressDialog, new BaseActivity.ActionCallback() {
                // The listener is notified from the callback handed to dismissDialog, not directly
                // in onPostExecute.
                @Override
                public void onAction() {
                    // listener callback
                    if (success)
                        listener.onDownloadSuccess(viewConfig);
                    else
                        listener.onDownloadFailure(viewConfig);
                }
            });
        }
	}

	@Override
	protected final void onProgressUpdate(
			Integer... progress) {

		super.onProgressUpdate(progress);
		// The value is the cumulative kilobytes across all files, not a per-file figure.
		progressDialog.updateProgress(progress[0]);
	}

	public DownloadTask(BaseActivity activity,
			DownloadResultListener listener, String[] fileNames, long sizeBytes, ZendaZoEntity.ViewConfig viewConfig) {

		super();
		this.activity = activity;
		this.listener = listener;
		this.fileNames = fileNames;
		// Integer division by 1000, so 2,500,999 bytes become 2500 KB; this must match the divisor
		// in publishProgress or the percentage drifts.
		totalSizeKB = sizeBytes / 1000;
        this.viewConfig = viewConfig;
	}

	@SuppressLint("Wakelock")
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// keep the screen on while downloading
		activity.getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// show progress
		progressDialog = SimpleDownloadDialog.newInstance(totalSizeKB);
		progressDialog.setCancelable(false);
        FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		progressDialog.show(fragmentManager,
				"dialog_download_progress");

		// remove previously downloaded obb file
		String destPath = ObbHelper.getObbDirectory(activity);

		// Clears a leftover temporary file from an earlier run; downloadFiles writes every file
		// through this same name.
		File path = new File(destPath + "download.1.1.obb");
		if (path.exists())
			path.delete();
	}

	private String downloadFiles(String... filePaths) {
		// progress is counted over all files
		long totalBytesDownloaded = 0;
		// Files are fetched strictly in order, and the first failure stops the loop so later files
		// are not attempted.
		for (int i = 0; i < filePaths.length; i++) {

			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;

			try {
				URL url = new URL(filePaths[i]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// expect HTTP 200 OK, so we don't mistakenly save error report
				// instead of the file
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					// Returns at once: the remaining files are skipped and the batch fails.
					success = false;
					// Returning from inside try still runs the finally block, so streams are
					// closed and the connection is disconnected.
					return "Server returned HTTP "
							+ connection.getResponseCode() + " "
							+ connection.getResponseMessage();
				}

				// download the file
				input = connection.getInputStream();

				String absFolder = ObbHelper.getObbDirectory(activity);
				String tempPath = absFolder + "download.1.1.obb";
				String path = absFolder + fileNames[i];
				// A fixed temporary name means a partial download never overwrites the real file;
				// only a fully read stream is renamed onto path.
				output = new FileOutputStream(tempPath);

				byte[] data = new byte[4096];

				int read;
				while ((read = input.read(data)) != -1) {
					totalBytesDownloaded += read;
					// Kilobytes counted over every file so far, e.g. 1,500,000 bytes in total are
					// reported as 1500.
					publishProgress((int) (totalBytesDownloaded / 1000));

					output.write(data, 0, read);
				}
				Log.d("Downloaded Files", fileNames[i] + " is downloaded");
				output.flush();

				File dest = new File(tempPath);
				File fdest = new File(path);
				// A failed rename throws into the catch below and ends the batch as a failure.
				if (!dest.renameTo(fdest))
					throw new IOException("Could not rename " + tempPath);
				// Runs only after the new file is in place, so an interrupted download leaves the
				// old version on disk.
				deleteOldVersions(fileNames[i]);

				// parse and set obb version
				String[] parts = fileNames[i].split("\\.");
				// The first dot-separated segment picks the field and the second is parsed as its
				// version, e.g. "village.12.obb" sets village to 12; a non-numeric segment throws
				// and is caught as a failure after the file was already renamed.
				if (parts[0].equals("village")) {
                    getViewConfig().village = Integer.parseInt(parts[1]);
				}
                if (parts[0].equals("global_map")) {
                    getViewConfig().globalMap = Integer.parseInt(parts[1]);
				}
                if (parts[0].equals("great_people")) {
                    getViewConfig().peopleFaces = Integer.parseInt(parts[1]);
				}
                if (parts[0].equals("animation_view")) {
                    getViewConfig().animationView = Integer.parseInt(parts[1]);
				}
				if (parts[0].equals("quest")) {
                    getViewConfig().quests = Integer.parseInt(parts[1]);
				}
				if (parts[0].equals("developments")) {
                    getViewConfig().developments = Integer.parseInt(parts[1]);
				}
				if (parts[0].equals("units")) {
                    getViewConfig().units = Integer.parseInt(parts[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
                // Any exception, including a parse error, marks the batch failed and skips the
                // remaining files; the view config keeps the versions set before it.
                success = false;
                break;
			} finally {
				// A close error is only logged and does not change the success flag.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
					ignored.printStackTrace();
				}

				if (connection != null)
					connection.disconnect();
			}
		}
		// Also reached after a caught exception, so null does not mean success; the success flag
		// does.
		return null;
	}

    /**
     * Creates a config on first use when the constructor received null, storing it in the field
     * that the listener is later given.
     */
    private ZendaZoEntity.ViewConfig getViewConfig() {
        if (viewConfig == null) {
            viewConfig = new ZendaZoEntity.ViewConfig();
        }
        return viewConfig;
    }

	/**
	 * Deletes other files in the OBB directory whose first two dot-separated name segments form a
	 * prefix of the new file's name.
	 */
	private void deleteOldVersions(final String filename) {
		final String dirPath = ObbHelper.getObbDirectory(activity);
		File dir = new File(dirPath);
		// Define a filter using the previous filename minus version
		File[] files = dir.listFiles();
		for (File actualChild : files) {
			String actName = actualChild.getName();
			String[] parts = actName.split("\\.");
			// For filename "quest.7.obb", a child "quest.7.old.obb" gives prefix "quest.7" and is
			// deleted, while "quest.6.obb" gives "quest.6" and is kept.
			String startWith = String.format("%s.%s", parts[0], parts[1]);
			if (!filename.equals(actName) && filename.startsWith(startWith)) {
				// delete
				actualChild.delete();
				Log.d("Deleted Files", actName + " is downloaded");
			}
		}
	}
}

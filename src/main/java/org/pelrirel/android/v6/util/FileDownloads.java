/*
 * Downloads a URL to a file on a background thread via AsyncTask and reports the outcome to an
 * optional listener. doInBackground streams the response into a file in the target directory and
 * publishes percentage progress per chunk. The file name comes from the third parameter or the
 * URL's last path segment and is made unique within that directory. A non-null result means
 * success and null means failure, which onPostExecute maps to onSuccess or onFailure. A failed
 * download deletes its partial file.
 */
package org.pelrirel.android.v6.util;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FileDownloads {

	public final static class DownloadTask extends
			AsyncTask<String, Integer, String> {

		private DownloadListener listener;

		/**
		 * Returns the listener it assigns; the listener must be set before the task finishes,
		 * because onPostExecute reads the field only once.
		 */
		public static DownloadListener setListener(DownloadTask task,
				DownloadListener listener) {
			return task.listener = listener;
		}

		@Override
		protected String doInBackground(String... params) {
			return downloadFile(params);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (listener != null) {
				if (result == null)
					listener.onFailure();
				else
					listener.onSuccess();
			}
		}

		/**
		 * params holds the URL, the target directory and an optional file name; if either of the
		 * first two is missing, the code falls into the null failure path.
		 */
		private String downloadFile(String... params) {
			InputStream input = null;
			OutputStream output = null;
			File duplicateFreeFile = null;
			try {
				String urlString = params[0];
				String directoryToSaveTo = params[1];
				String nameToSaveWith = params.length > 2 ? params[2] : null;
				if (nameToSaveWith == null) {
					int filenameIndex = urlString.lastIndexOf("/") + 1;
					nameToSaveWith = urlString.substring(filenameIndex);
				}
				URL url = new URL(urlString);
				URLConnection connection = url.openConnection();
				connection.connect();

				int lengthOfFile = connection.getContentLength();
				input = new BufferedInputStream(url.openStream());

				File directory = FileUtils.ensureDirectory(directoryToSaveTo);
				duplicateFreeFile = FileUtils.getUniqueFile(directory,
						nameToSaveWith, 0);
				output = new FileOutputStream(duplicateFreeFile
						.getAbsolutePath());

				byte data[] = new byte[1024];

				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					// Progress is bytes read so far times 100 divided by the Content-Length; for
					// example, 512 of 2048 bytes gives 25.
					total += count;
					// publishing the progress....
					publishProgress((int) (total * 100 / lengthOfFile));

					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();
				// The empty string serves only as a success marker; its content is never read.
				return "";
			} catch (Exception e) {
			} finally {
				closeQuietly(input);
				closeQuietly(output);
			}
			// Reached only after an exception, since a successful download returns from inside the
			// try block.
			if (duplicateFreeFile != null)
				duplicateFreeFile.delete();
			return null;
		}

		private static void closeQuietly(Closeable closeable) {
			if (closeable == null)
				return;
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	public static interface DownloadListener {
		void onSuccess();

		void onFailure();
	}

}

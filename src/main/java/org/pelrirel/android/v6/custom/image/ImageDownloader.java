/*
 * Downloads bitmaps from URLs one at a time and hands each result to every callback that asked for
 * that URL. requestBitmap makes a DownloadTask per URL, records it in cache keyed by URL and
 * appends the URL to pendingUrls, which sets the download order. A task starts at once only when
 * it is the sole entry in cache. Otherwise it waits until the running task's onPostExecute removes
 * its own URL from both collections and starts the task for the first URL left in pendingUrls.
 */
package org.pelrirel.android.v6.custom.image;

import org.pelrirel.android.v6.util.VersionUtil;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.ImageUtil;

public final class ImageDownloader {
    /**
     * Maps each URL to the task that will fetch it or is fetching it. The entry is removed when
     * that task completes.
     */
    public Map<String, DownloadTask> cache;
    /**
     * URLs in request order. After a removal, index 0 is the next URL started.
     */
    public List<String> pendingUrls;

    public ImageDownloader() {
        cache = new HashMap<String, DownloadTask>();
        pendingUrls = new ArrayList<String>();
    }

    public final void requestBitmap(String url, DownloadCallback callback) {
        // A URL already queued or running is not requested again; the new callback joins its
        // task.
        DownloadTask worker = cache.get(url);
        if (worker == null) {
            startDownload(url, callback);
        } else {
            AsyncTask.Status status = worker.getStatus();
            // An AsyncTask can run only once, so a finished task is replaced by a fresh one
            // instead of being reused.
            if (status == AsyncTask.Status.FINISHED) {
                startDownload(url, callback);
            } else {
                worker.callbacks.add(callback);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startDownload(String itemUrl, DownloadCallback callback) {
        DownloadTask worker = new DownloadTask();
        worker.callbacks.add(callback);
        cache.put(itemUrl, worker);
        pendingUrls.add(itemUrl);
        // Size 1 means nothing else is queued or running. Example: requesting A then B starts A at
        // once, while B waits with size 2. When A completes it is removed, pendingUrls becomes [B]
        // and B starts.
        if (cache.size() == 1) {
            // executeOnExecutor exists only from Honeycomb on, so older versions fall back to
            // execute.
            if (VersionUtil.hasHoneycomb()) {
                worker.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, itemUrl
                );
            } else {
                worker.execute(itemUrl);
            }
        }
    }

    public interface DownloadCallback {
        void onBitmapDownloaded(String url, Bitmap bitmap);
    }

    private final class DownloadTask extends AsyncTask<String, Integer, Bitmap> {

        List<DownloadCallback> callbacks;
        private String url;

        public DownloadTask() {
            callbacks = new CopyOnWriteArrayList<DownloadCallback>();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadBitmap(params);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onPostExecute(Bitmap pBitmap) {
            // A cancelled task skips its callbacks but still clears its entries and starts the
            // next download.
            if (!isCancelled()) {
                for (DownloadCallback callback : callbacks) {
                    if (callback != null) {
                        // url was set by downloadBitmap on the background thread. pBitmap is null
                        // when the connection or decoding failed.
                        callback.onBitmapDownloaded(url, pBitmap);
                    }
                }
            }

            cache.remove(url);
            pendingUrls.remove(url);

            // Start the next queued download, if any
            if (!cache.isEmpty() && !pendingUrls.isEmpty()) {
                String pendingUrl = pendingUrls.get(0);
                DownloadTask pendingTask = cache.get(pendingUrl);

                if (VersionUtil.hasHoneycomb()) {
                    pendingTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, pendingUrl
                    );
                } else {
                    pendingTask.execute(pendingUrl);
                }
            }
        }

        /**
         * Opens an HTTP connection to the first param and decodes the response body into a Bitmap.
         * It returns null on a malformed URL, an I/O error or cancellation. The finally block
         * disconnects and closes the stream whether or not decoding succeeded.
         */
        private Bitmap downloadBitmap(String... params) {
            url = params[0];
            HttpURLConnection urlConnection = null;
            InputStream in = null;
            Bitmap result = null;

            try {
                if (!isCancelled()) {
                    for (DownloadCallback callback :
                            callbacks) {
                    }

                    URL url2 = new URL(url);
                    urlConnection = (HttpURLConnection) url2.openConnection();
                    in = urlConnection.getInputStream();
                    ImageUtil.resetSteam(in);
                    result = BitmapFactory.decodeStream(in);
                }
            } catch (MalformedURLException e) {
                Log.e("ImageDownloadWorker",
                        "Malformed image URL: " + url);
            } catch (IOException e) {
                Log.e("ImageDownloadWorker",
                        "Exception while establishing connection with: " + url);
            } finally {

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }

            return result;
        }
    }
}

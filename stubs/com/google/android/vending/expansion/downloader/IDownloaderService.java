/*
 * Stand-in for the APK expansion downloader library's IDownloaderService (not served by the registry).
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * Requests a client sends to the download service.
 */
public interface IDownloaderService {
    /** Flag for setDownloadFlags: the download may use a cellular connection. */
    int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

    void requestAbortDownload();

    void requestPauseDownload();

    void requestContinueDownload();

    void setDownloadFlags(int flags);

    void requestDownloadStatus();

    void onClientUpdated(Messenger clientMessenger);
}

/*
 * Handles the retry alarm scheduled by the expansion downloader library and restarts
 * IODownloadService if the library still finds a download required.
 */
package org.pelrirel.android.v6.distribution;

import app.download.ZipResourceCache;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class IODownloadAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            DownloaderService.startDownloadServiceIfRequired(context, (PendingIntent) intent.getParcelableExtra("EPI"), IODownloadService.class);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry is only logged, so this alarm ends without starting the
            // service.
            Log.e(ZipResourceCache.getSimpleClassName(this), "Could not start download service", e);
        }
    }
}

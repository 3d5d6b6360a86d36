/*
 * When tapped, locks the tab's layout, starts its loader, and runs a FileDownloads.DownloadTask
 * that saves the track URL into the public Music directory on external storage.
 * MusicDownloadCallback restores the tab when the task reports success or failure.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Environment;
import android.view.View;

import org.pelrirel.android.v6.util.FileDownloads;

final class MusicDownloadListener implements View.OnClickListener {

    final DigitalRewardsTab tab;
    final String url;

    MusicDownloadListener(DigitalRewardsTab tab, String trackUrl) {
        this.tab = tab;
        url = trackUrl;
    }

    @Override
    public final void onClick(View v) {
        tab.disableLayout();
        tab.startLoader();
        FileDownloads.DownloadTask downloadTask = new FileDownloads.DownloadTask();
        // The listener is set before execute, so the task's result reaches MusicDownloadCallback.
        FileDownloads.DownloadTask.setListener(downloadTask, new MusicDownloadCallback(this));
        downloadTask.execute(url, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath(), null);
    }
}

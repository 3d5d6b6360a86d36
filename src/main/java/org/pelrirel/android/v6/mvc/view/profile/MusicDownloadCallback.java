/*
 * Reports the outcome of a music download started by MusicDownloadListener. Success shows a toast
 * with an icon and failure one without. Both outcomes then re-enable the tab's layout and stop its
 * loader, matching the disableLayout and startLoader calls made when the download began. The tab
 * is reached through the listener's tab field.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ToastHelper;
import org.pelrirel.android.v6.util.FileDownloads;

final class MusicDownloadCallback implements FileDownloads.DownloadListener {

    final MusicDownloadListener listener;

    MusicDownloadCallback(MusicDownloadListener musicDownloadListener) {
        this.listener = musicDownloadListener;
    }

    @Override
    public final void onSuccess() {
        ToastHelper.makeTextFromResource(listener.tab.getActivity(), R.string.asset_download_state_success, 2000).show();
        listener.tab.enableLayout();
        listener.tab.stopLoader();
    }

    @Override
    public final void onFailure() {
        ToastHelper.makeTextNoIconFromResource(listener.tab.getActivity(), R.string.asset_download_state_failed, 3500).show();
        listener.tab.enableLayout();
        listener.tab.stopLoader();
    }
}

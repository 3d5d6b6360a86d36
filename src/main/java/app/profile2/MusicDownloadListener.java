/*
 * Starts a download of one music reward into the device's public Music directory when clicked. The
 * fragment's layout is disabled and its loader stopped before the task runs. The callback then
 * shows a success or failure toast and restores the layout.
 */
package app.profile2;

import android.os.Environment;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.FileDownloads;
import org.pelrirel.android.v6.custom.view.ToastHelper;

public final class MusicDownloadListener implements View.OnClickListener {
    public final ProfileAssetsFragment fragment;
    public final String url;

    public MusicDownloadListener(ProfileAssetsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        ProfileAssetsFragment fragment = this.fragment;
        fragment.disableLayout();
        fragment.stopLoader();
        // This is the target directory for the download; the task receives the URL, this path and
        // a null third argument.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        // Either outcome shows a toast and gives the screen back.
        FileDownloads.DownloadListener callback = new FileDownloads.DownloadListener() {
            @Override
            public void onSuccess() {
                ToastHelper.makeTextFromResource(fragment.getActivity(), R.string.asset_download_state_success, 2000).show();
                fragment.enableLayout();
                fragment.stopLoader();
            }

            @Override
            public void onFailure() {
                // The failure toast is built without an icon and gets 3500 where the success toast
                // gets 2000.
                ToastHelper.makeTextNoIconFromResource(fragment.getActivity(), R.string.asset_download_state_failed, 3500).show();
                fragment.enableLayout();
                fragment.stopLoader();
            }
        };
        FileDownloads.DownloadTask task = new FileDownloads.DownloadTask();
        FileDownloads.DownloadTask.setListener(task, callback);
        task.execute(url, path, null);
    }
}

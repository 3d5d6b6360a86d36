package app.profile2;

import android.os.Environment;
import android.view.View;

import org.pelrirel.android.v6.util.DownloadListener;
import org.pelrirel.android.v6.util.FileDownloadTask;

/**
 * Downloads a track into the shared public Music directory.
 */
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
        // Same pair of calls WallpaperSaveCallback.onLoadStarted makes when a download begins.
        fragment.stopLoader();
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        DownloadListener callback = new DownloadListener(){
        };
        FileDownloadTask task = new FileDownloadTask();
        task.listener = callback;
        // Arguments are the source url, then the destination directory.
        task.execute(url, path, null);
    }
}

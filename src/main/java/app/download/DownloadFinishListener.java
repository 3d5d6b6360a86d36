/*
 * Reports a finished DownloadTask to its callback once the progress dialog has been dismissed,
 * picking the failure or completion path from the task's failed flag and passing the task's view
 * configuration.
 */
package app.download;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.mvc.view.DownloadView;

public final class DownloadFinishListener implements BaseActivity.ActionCallback {
    public final DownloadTask task;

    @Override
    public void onComplete() {
        DownloadView.DownloadCallback callback = task.callback;
        if (task.failed) {
            // viewConfig is still null here if no downloaded file name matched in applyConfig.
            callback.onDownloadFailed(task.viewConfig);
        } else {
            callback.onDownloadComplete(task.viewConfig);
        }
    }

    public DownloadFinishListener(DownloadTask task) {
        this.task = task;
    }
}

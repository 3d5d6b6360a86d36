/*
 * Handles the three buttons of a download prompt: start downloading the given files, skip for now,
 * or skip and stop asking. Both skip choices refresh the village with the view's params.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.util.PreferenceHelper;

final class DownloadChoiceListener implements ConfigurableDialog.OnButtonClickListener {
    final AbstractView view;
    final String[] paths;
    final String[] names;
    final long totalSize;

    DownloadChoiceListener(AbstractView view, String[] paths, String[] names, long totalSize) {
        this.view = view;
        this.paths = paths;
        this.names = names;
        this.totalSize = totalSize;
    }

    @Override
    public final void onButtonClick(ConfigurableDialog dialog, Bundle params, int which) {
        switch (which) {
        case 0:
            view.startDownloadTask(paths, names, totalSize);
            break;
        case 1:
            ((BaseController) view.controller).refreshVillage(view.params);
            break;
        case 2:
            // Turning this preference off is what makes choice 2 lasting, unlike choice 1.
            PreferenceHelper.putBoolean("show_download_images", false);
            ((BaseController) view.controller).refreshVillage(view.params);
            break;
        default:
            break;
        }
        // Runs after every branch, so an unknown index just closes the dialog.
        dialog.dismiss();
    }
}

/*
 * Re-enables a DigitalRewardsTab's layout when an error dialog closes. This undoes the
 * disableLayout call that MusicErrorListener or WallpaperErrorListener makes before showing the
 * dialog.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ErrorDialogCallback implements ConfigurableDialog.CloseListener {

    final DigitalRewardsTab tab;

    ErrorDialogCallback(DigitalRewardsTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClose() {
        tab.enableLayout();
    }
}

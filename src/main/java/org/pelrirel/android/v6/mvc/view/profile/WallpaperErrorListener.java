/*
 * When the lock icon of an unavailable wallpaper is tapped, disables the tab's layout and shows an
 * error dialog with the reward's notAvailable text under the tag "error_dialog".
 * ErrorDialogCallback re-enables the layout when that dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class WallpaperErrorListener implements View.OnClickListener {

    final DigitalRewardsTab tab;
    final String message;

    WallpaperErrorListener(DigitalRewardsTab tab, String message) {
        this.tab = tab;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        tab.disableLayout();
        ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(message);
        // The close listener is attached before show, so closing the dialog in any way restores
        // the layout.
        dialog.addCloseListener(new ErrorDialogCallback(tab));
        dialog.show(tab.getFragmentManager(), "error_dialog");
    }
}

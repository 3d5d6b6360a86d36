/*
 * A close listener for the wallpaper dialog that re-enables the DigitalRewardsTab layout. It
 * reaches the tab through the WallpaperClickListener that disabled it when opening the dialog.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class WallpaperDialogCallback implements ConfigurableDialog.CloseListener {

    final WallpaperClickListener listener;

    WallpaperDialogCallback(WallpaperClickListener wallpaperClickListener) {
        this.listener = wallpaperClickListener;
    }

    @Override
    public final void onClose() {
        listener.tab.enableLayout();
    }
}

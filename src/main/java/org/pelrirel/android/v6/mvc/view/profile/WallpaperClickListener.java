/*
 * Opens a WallpaperDialog for a wallpaper URL when its preview is tapped. The tab's layout is
 * disabled first, and WallpaperDialogCallback, attached before the dialog is shown, re-enables it
 * when the dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;

final class WallpaperClickListener implements View.OnClickListener {

    final DigitalRewardsTab tab;
    final String url;

    WallpaperClickListener(DigitalRewardsTab tab, String url) {
        this.tab = tab;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        tab.disableLayout();
        WallpaperDialog dialog = WallpaperDialog.newInstance(url);
        dialog.addCloseListener(new WallpaperDialogCallback(this));
        dialog.show(tab.getFragmentManager(), "wallpaper_dialog");
    }
}

/*
 * Opens a wallpaper fullscreen on click. The fragment's layout is disabled, a
 * FullscreenImageDialog gets the full URL under the "url" argument it reads, and a dismiss
 * listener enables the layout again.
 */
package app.profile2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class WallpaperClickListener implements View.OnClickListener {
    public final ProfileAssetsFragment fragment;
    public final String url;

    public WallpaperClickListener(ProfileAssetsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        ProfileAssetsFragment fragment = this.fragment;

        fragment.disableLayout();
        FullscreenImageDialog wallpaperDialog = new FullscreenImageDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        wallpaperDialog.setArguments(args);
        // Without this listener the layout would stay disabled after the dialog closes.
        wallpaperDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
            @Override
            public final void onDismissed(DialogInterface dialog) {
                fragment.enableLayout();
            }
        });
        wallpaperDialog.show(fragment.getFragmentManager(), "wallpaper_dialog");
    }
}

/*
 * Opens a wallpaper image in an ImageViewerDialog when its view is clicked. The fragment's view
 * root is disabled first. The dialog gets the image URL under "url", and on dismissal the
 * fragment's layout is enabled again.
 */
package app.profile;

import app.profile2.ProfileAssetsFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class WallpaperClickListener implements android.view.View.OnClickListener {
    public final ProfileAssetsFragment fragment;
    public final String url;

    public WallpaperClickListener(ProfileAssetsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        ProfileAssetsFragment f = fragment;
        f.disableViewRoot();
        // A new dialog and argument Bundle are built on every click.
        ImageViewerDialog dialog = new ImageViewerDialog();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        dialog.setArguments(arguments);
        dialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public final void onDismissed(DialogInterface dialog) {
                // The outer listener's field is used, because the parameter named dialog here is
                // the dismissed DialogInterface.
                WallpaperClickListener.this.fragment.enableLayout();
            }
        });
        dialog.show(f.getFragmentManager(), "wallpaper_dialog");
    }
}

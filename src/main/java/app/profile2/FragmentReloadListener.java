/*
 * Dismiss listener that re-enables a ProfileAssetsFragment's layout when its dialog closes,
 * undoing the disableLayout call made before the dialog was shown.
 */
package app.profile2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class FragmentReloadListener implements BaseDialog.DialogDismissListener {
    public final ProfileAssetsFragment fragment;

    public FragmentReloadListener(ProfileAssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.fragment.enableLayout();
    }
}

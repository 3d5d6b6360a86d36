/*
 * Click handler for a locked music track. It disables the fragment's layout and shows an error
 * dialog with the track's not-available message. A FragmentReloadListener on that dialog
 * re-enables the layout once it is dismissed.
 */
package app.profile2;

import android.view.View;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

public final class LockedMusicListener implements View.OnClickListener {
    public final ProfileAssetsFragment fragment;
    public final String message;

    public LockedMusicListener(ProfileAssetsFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        ProfileAssetsFragment fragment = this.fragment;
        fragment.disableLayout();
        BaseDialog errorDialog = DialogFactory.createErrorMessageDialog(message);
        errorDialog.addDismissListener(new FragmentReloadListener(fragment));
        errorDialog.show(fragment.getFragmentManager(), "error_dialog");
    }
}

/*
 * Show listener installed by BaseDialogFragment that copies the system UI visibility flags of the
 * host activity's decor view to the dialog's decor view, so the dialog uses the same system bar
 * settings. It does nothing when the dialog has no window or the fragment has no activity.
 */
package app.ui3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import androidx.fragment.app.Fragment;

public final class SystemUiOnShowListener implements DialogInterface.OnShowListener {
    public SystemUiOnShowListener(BaseDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final BaseDialogFragment fragment;
    public final Dialog dialog;

    @Override
    public final void onShow(DialogInterface i) {
        Fragment owner = fragment;
        Window window = dialog.getWindow();
        if (window != null && owner.getActivity() != null) {
            window.getDecorView()
                    .setSystemUiVisibility(owner.getActivity().getWindow().getDecorView().getSystemUiVisibility());
        }
    }
}

/*
 * When the dialog is shown, copies the host activity's decor-view system UI visibility flags onto
 * the dialog window's decor view, so both share the same system bar state. It does nothing when
 * the window or the activity is null.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

public final class SystemUiShowListener implements DialogInterface.OnShowListener {

    public final BaseDialogFragment fragment;

    public final Dialog dialog;

    public SystemUiShowListener(BaseDialogFragment baseDialogFragment, Dialog dialog) {
        this.fragment = baseDialogFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        Activity activity = fragment.getActivity();
        if (window != null && activity != null) {
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }
}

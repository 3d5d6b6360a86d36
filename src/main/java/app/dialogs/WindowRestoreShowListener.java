/*
 * When its dialog appears, copies the hosting activity's system UI visibility onto the dialog
 * window, then clears FLAG_NOT_FOCUSABLE so the dialog can take focus. It does nothing if the
 * dialog has no window. If the fragment is detached from its activity, it skips only the
 * visibility copy.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class WindowRestoreShowListener implements DialogInterface.OnShowListener {

    public final MessageDialog fragment;

    public final Dialog dialog;

    public WindowRestoreShowListener(MessageDialog messageDialog, Dialog dialog) {
        this.fragment = messageDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window != null) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                window.getDecorView().setSystemUiVisibility(visibility);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}

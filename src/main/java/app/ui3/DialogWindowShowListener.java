/*
 * Show listener for a BaseDialog that copies the host activity's system UI visibility onto the
 * dialog window and then clears FLAG_NOT_FOCUSABLE, so the shown dialog can take focus.
 */
package app.ui3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogWindowShowListener implements DialogInterface.OnShowListener {
    public DialogWindowShowListener(BaseDialog fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final BaseDialog fragment;
    public final Dialog dialog;

    @Override
    public final void onShow(DialogInterface i) {
        Fragment owner = fragment;
        Window window = dialog.getWindow();
        // With no window nothing happens; with a window but no activity, only the focus flag is
        // cleared.
        if (window != null) {
            if (owner.getActivity() != null) {
                window.getDecorView()
                        .setSystemUiVisibility(owner.getActivity().getWindow().getDecorView().getSystemUiVisibility());
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}

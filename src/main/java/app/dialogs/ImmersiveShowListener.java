/*
 * Attached to the loading dialog, so that when it appears its window matches the activity's system
 * UI visibility and can take focus. Nothing happens if the window or the activity is already gone.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

// Copies the activity's system UI flags to the loading dialog's window
public final class ImmersiveShowListener implements DialogInterface.OnShowListener {
    public final LoadingDialogFragment fragment;
    public final Dialog dialog;

    public ImmersiveShowListener(LoadingDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        LoadingDialogFragment fragment = this.fragment;
        Window window = dialog.getWindow();
        if (window != null && fragment.getActivity() != null) {
            window.getDecorView()
                    .setSystemUiVisibility(fragment.getActivity().getWindow().getDecorView().getSystemUiVisibility());
            // Clearing FLAG_NOT_FOCUSABLE lets the loading window receive focus and key events.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}

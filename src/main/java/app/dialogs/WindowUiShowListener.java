/*
 * Show listener used by AnimationDialog. It copies the activity's system UI visibility onto the
 * Window captured at setup, rather than reading the window from the dialog. It skips when the
 * window or the activity is null.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Window;

public final class WindowUiShowListener implements DialogInterface.OnShowListener {

    public final AnimationDialog fragment;

    public final Window window;

    public WindowUiShowListener(AnimationDialog animationDialog, Window window) {
        this.fragment = animationDialog;
        this.window = window;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Activity activity = fragment.getActivity();
        if (window != null && activity != null) {
            int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }
}

/*
 * Show listener set by AnimationDialog that copies the activity decor view's system UI visibility
 * to the dialog window captured at setup. The activity is read when the dialog shows, so a
 * fragment without an activity by then leaves the window unchanged.
 */
package app.ui3;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Window;

public final class WindowShowListener implements DialogInterface.OnShowListener {
    public WindowShowListener(AnimationDialog fragment, Window window) {
        this.fragment = fragment;
        this.window = window;
    }

    public final AnimationDialog fragment;
    public final Window window;

    @Override
    public final void onShow(DialogInterface dialog) {
        Activity activity = fragment.getActivity();
        if (window != null && activity != null) {
            int sysVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(sysVisibility);
        }
    }
}

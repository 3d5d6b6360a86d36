/*
 * Restores an activity's chosen system UI flags whenever the reported visibility has bit 4
 * cleared. It reads the flags and the decor view from the BaseActivity on each callback, so their
 * current values are used.
 */
package ui.visibility;

import android.view.View;

import org.pelrirel.android.v6.activity.base.BaseActivity;

public final class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {

    public final BaseActivity activity;

    public FullscreenListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Reapply the stored flags once the system bars are shown again
        if ((visibility & 4) == 0) {
            BaseActivity baseActivity = activity;
            int flags = baseActivity.systemUiFlags;
            View decorView = baseActivity.decorView;
            // While the activity has no decor view yet, the callback does nothing.
            if (decorView != null) {
                decorView.setSystemUiVisibility(flags);
            }
        }
    }
}

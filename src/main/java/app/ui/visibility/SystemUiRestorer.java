/*
 * Watches system UI visibility changes and reapplies the activity's stored flags to its decor
 * view. This happens whenever the fullscreen flag turns up cleared.
 */
package app.ui.visibility;

import android.view.View;

import org.pelrirel.android.v6.activity.base.BaseActivity;

public final class SystemUiRestorer implements View.OnSystemUiVisibilityChangeListener {

    public final BaseActivity activity;

    public SystemUiRestorer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // With visibility 0 the flags are reapplied, while a value that still has
        // SYSTEM_UI_FLAG_FULLSCREEN set is ignored.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            final int flags = activity.uiVisibilityFlags;
            View view = activity.decorView;
            // The decor view may not exist yet, and in that case nothing is applied.
            if (view != null) {
                view.setSystemUiVisibility(flags);
            }
        }
    }
}

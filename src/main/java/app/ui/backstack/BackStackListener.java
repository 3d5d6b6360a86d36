/*
 * Back stack listener that, on each change, takes the fragment returned by mainActivity.v() and
 * calls HSMainActivity.t with two flags chosen by its kind. The flags are (false, true) when there
 * is no fragment, (false, false) for a CallbackFragment and (true, false) for a ContentFragment.
 * Any other fragment type triggers no call. The started and committed callbacks simply defer to
 * the interface defaults.
 */
package app.ui.backstack;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.helpshift.activities.HSMainActivity;

import app.callback.CallbackFragment;
import app.content.ContentFragment;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final HSMainActivity activity;

    public BackStackListener(HSMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChangeCommitted(Fragment fragment, boolean z) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeCommitted(fragment, z);
    }

    @Override
    public final void onBackStackChangeStarted(Fragment fragment, boolean z) {
        FragmentManager.OnBackStackChangedListener.super.onBackStackChangeStarted(fragment, z);
    }

    @Override
    public final void onBackStackChanged() {
        int ignored = HSMainActivity.h;
        HSMainActivity mainActivity = activity;
        Fragment fragment = mainActivity.v();
        if (fragment == null) {
            HSMainActivity.t(mainActivity, false, true);
        } else if (fragment instanceof CallbackFragment) {
            HSMainActivity.t(mainActivity, false, false);
        } else if (fragment instanceof ContentFragment) {
            HSMainActivity.t(mainActivity, true, false);
        }
    }
}

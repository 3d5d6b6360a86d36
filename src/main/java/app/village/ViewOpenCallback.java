/*
 * One-shot completion callback: on its first completion it either adds a global map fragment built
 * from the stored arguments to the main game activity or, with no arguments, opens the village
 * fragment's messages screen.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ui3.BaseDialogFragment;
import org.pelrirel.android.v6.activity.MainGameActivity;
import app.globalmap.GlobalMapFragment;

public final class ViewOpenCallback implements BaseDialogFragment.Callback {

    public final VillageFragment fragment;
    public final Bundle args;
    public boolean done;

    public ViewOpenCallback(VillageFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
        this.done = false;
    }

    @Override
    public final void onComplete() {
        // Repeated onComplete calls return here, so the view is opened at most once.
        if (done) {
            return;
        }
        done = true;
        if (args != null) {
            FragmentActivity activity = fragment.getActivity();
            // Nothing opens when the fragment has no activity or another activity type hosts it;
            // done is already true, so a later call does not retry.
            if (activity != null && activity instanceof MainGameActivity) {
                MainGameActivity mainActivity = (MainGameActivity) activity;
                // Clears pendingView, then adds the new fragment to the activity's container,
                // tagged with GlobalMapFragment's canonical name.
                mainActivity.pendingView = null;

                String colonyDetailTag = GlobalMapFragment.class.getCanonicalName();
                mainActivity.addView(mainActivity.createFragment(args, colonyDetailTag), colonyDetailTag,
                        mainActivity.getContainerId());
            }
        } else {
            VillageFragment.openMessagesScreen(fragment);
        }
    }
}

/*
 * Runs one follow-up when a dialog over the village is cancelled. With navigation arguments it
 * opens the global map fragment on the main game activity, and without them it asks the village to
 * request message counts. The executed flag makes every later cancel do nothing.
 */
package app.views;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import app.dialogs.BaseDialogFragment;
import app.globalmap.GlobalMapFragment;

public final class ShowVillageDelayedListener implements BaseDialogFragment.OnCancelListener {
    public final VillageView village;
    public final Bundle arguments;
    public boolean executed;

    public ShowVillageDelayedListener(VillageView village, Bundle arguments) {
        this.village = village;
        this.arguments = arguments;
        this.executed = false;
    }

    @Override
    public void onCancel() {
        if (!executed) {
            // Set before the work, so a repeated cancel cannot open a second map fragment.
            executed = true;

            final VillageView village = this.village;
            Bundle navigationArgs = arguments;
            if (navigationArgs != null) {
                FragmentActivity subActivity = village.getActivity();
                if (subActivity != null && subActivity instanceof MainGameActivity) {
                    MainGameActivity mAct = (MainGameActivity) subActivity;
                    // Clears the activity's pending arguments before the new view is built from
                    // this listener's own bundle.
                    mAct.pendingArguments = null;
                    String className = GlobalMapFragment.class.getCanonicalName();
                    mAct.addViewFragment(mAct.createView(navigationArgs, className), className, mAct.obtainFragmentManager());
                }
            }
            else {
                VillageView.requestMessageCounts(village);
            }
        }
    }
}

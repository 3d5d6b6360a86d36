/*
 * Sets up the festivals screen for small instant festivals. It sets the title, the gold currency
 * icon and the instant flag, and sends loading, single starts and start-all to the matching
 * small-instant calls on the controller's API.
 */
package festivals;

import android.view.View;

import app.ui.adapter.CountdownAdapter;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

import org.pelrirel.android.v6.R;

public class SmallInstantFestivalsFragment extends FestivalsBaseFragment {
    @Override
    public final void startSingle(int provinceId, int festivalId) {
        ((FestivalsController) controller).getApi().startSmallInstantSingle(provinceId, festivalId);
    }

    @Override
    public final void loadFestivals() {
        ((FestivalsController) controller).getApi().loadSmallInstant(1);
    }

    @Override
    public final void startAllFestivals() {
        // The adapter is reloaded before the start-all request is sent.
        reloadAdapter();
        ((FestivalsController) controller).getApi().startSmallInstantStartAll();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // These fields are assigned before the base layout method runs.
        title = getStringRes(R.string.festivals_small_instant_festivals);
        currencyIcon = R.drawable.img_res_gold;
        instant = true;
        // A countdown adapter that already exists has its running flag cleared.
        if (adapter4 != null) {
            ((CountdownAdapter) adapter4).running = false;
        }
        super.onChildLayoutReady(view);
    }

    @Override
    public final void onRefreshUi() {
        reloadAdapter();
        super.onRefreshUi();
    }

    @Override
    public final void onItemTimerFinished(java.io.Serializable data) {
        // Reloads only while the fragment is added and visible, so a timer that ends off screen
        // sends no request.
        if (isAdded() && isVisible()) {
            ((FestivalsController) controller).getApi().loadSmallInstant(1);
        }
    }
}

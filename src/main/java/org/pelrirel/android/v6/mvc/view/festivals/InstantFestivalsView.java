/*
 * Instant variant of the festival list, priced in gold and with instant mode on. It sends reloads
 * and starts to the controller's small-instant calls with argument 0. It also rebuilds its
 * countdown adapter on every UI refresh.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import java.io.Serializable;

import android.view.View;

import org.pelrirel.android.v6.R;
import app.ui.adapter.CountdownAdapter;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

public class InstantFestivalsView extends AbstractFestivalsView {

    @Override
    public final void onItemTimerFinished(Serializable object) {
        // Reloads only while attached and visible.
        if (isAdded() && isVisible()) {
            ((FestivalsController) controller).loadSmallInstant2(0);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        title = getStringRes(R.string.festivals_small_instant_festivals);
        currencyIcon = R.drawable.img_res_gold;
        instant = true;
        // Stops any countdown adapter left from an earlier layout before the base setup runs
        // again.
        if (adapter4 != null) {
            CountdownAdapter timerItemAdapter = (CountdownAdapter) adapter4;
            timerItemAdapter.running = false;
        }
        super.onChildLayoutReady(view);
    }

    @Override
    public final void onRefreshUi() {
        // Replaces the adapter before the base refresh, so rows are rebound from the current model
        // on every refresh.
        refreshAdapter();
        super.onRefreshUi();
    }

    @Override
    protected final void startFestival() {
        super.startFestival();
        ((FestivalsController) controller).startSmallInstantAll(0);
    }

    @Override
    protected final void startProvince(int provinceId, int itemCountUsed) {
        ((FestivalsController) controller).startSmallInstantSingle(0, provinceId, itemCountUsed);
    }
}

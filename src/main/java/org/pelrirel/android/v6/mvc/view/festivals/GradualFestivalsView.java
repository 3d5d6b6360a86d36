/*
 * Gradual variant of the festival list, priced in gold and with instant mode off. It routes
 * timer-finished reloads, start-all and single starts to the controller's small-gradual calls,
 * always with argument 1.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import java.io.Serializable;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

public class GradualFestivalsView extends AbstractFestivalsView {

    @Override
    public final void onItemTimerFinished(Serializable object) {
        // Reloads only while the fragment is attached and visible, so timers that finish in the
        // background send no request.
        if (isAdded() && isVisible()) {
            ((FestivalsController) controller).loadSmallGradual2(1);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        title = getStringRes(R.string.festivals_small_gradual_festivals);
        currencyIcon = R.drawable.img_res_gold;
        instant = false;
        super.onChildLayoutReady(view);
    }

    @Override
    protected final void startFestival() {
        super.startFestival();
        ((FestivalsController) controller).startSmallGradualAll(1);
    }

    @Override
    protected final void startProvince(int provinceId, int itemCountUsed) {
        ((FestivalsController) controller).startSmallGradualSingle(1, provinceId, itemCountUsed);
    }
}

/*
 * Configures the shared festival list for small instant festivals, with gold currency, instant
 * mode and controller calls that all pass 0. It also stops and resets item timers around
 * rebuilding the UI.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

/**
 * Small instant festival view
 */
public class SmallInstantFestivalView extends FestivalsAbstractView {
    @Override
    public void initUI(View view) {
        String listTitle = getStringRes(R.string.festivals_small_instant_festivals);
        setListTitle(listTitle);
        setCurrency(R.drawable.img_res_gold);
        setIsInstant(true);
        // On a repeated initUI the old adapter's timer is stopped first; the cast assumes the
        // adapter is a TimerItemAdapter.
        if (adapter != null) {
            ((TimerItemAdapter) adapter).stopTimer();
        }
        super.initUI(view);
    }

    @Override
    protected void updateUI() {
        // Timers are reset before the base class redraws.
        resetTimers();
        super.updateUI();
    }

    @Override
    protected void setButtonStartEverywhere() {
        super.setButtonStartEverywhere();
        controller.startSmallInstantStartAll(0);
    }

    @Override
    protected void setButtonStart(int provinceId) {
        super.setButtonStart(provinceId);
        controller.startSmallInstantSingle(0, provinceId);
    }

    @Override
    public void onItemTimerFinished(FestivalsEntity.ProvincesItem item) {
        if(isAdded() && isVisible()){
            controller.loadSmallInstant(0);
        }
    }

}

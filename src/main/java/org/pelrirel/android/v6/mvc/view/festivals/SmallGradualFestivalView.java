/*
 * Configures the shared festival list for small gradual festivals: gold currency, non-instant
 * mode, and controller calls that all pass 1.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

public class SmallGradualFestivalView extends FestivalsAbstractView {
    @Override
    public void initUI(View view) {
        String listTitle = getStringRes(R.string.festivals_small_gradual_festivals);
        setListTitle(listTitle);
        setCurrency(R.drawable.img_res_gold);
        // Title, currency and mode are all set before super.initUI runs.
        setIsInstant(false);
        super.initUI(view);
    }
    @Override
    protected void setButtonStartEverywhere() {
        super.setButtonStartEverywhere();
        controller.startSmallGradualStartAll(1);
    }
    @Override
    protected void setButtonStart(int provinceId) {
        super.setButtonStart(provinceId);
        controller.startSmallGradualSingle(1, provinceId);
    }

    @Override
    public void onItemTimerFinished(FestivalsEntity.ProvincesItem item) {
        // Reloads only while the fragment is attached and shown, so a timer ending off screen
        // triggers no load.
        if(isAdded() && isVisible()){
            controller.loadSmallGradual(1);
        }
    }

}

/*
 * Drives the diamond-paid instant festival tab by forwarding single starts, bulk starts and list
 * loads to the festivals controller's API, leaving row binding and totals to
 * FestivalsBaseFragment.
 */
package festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

/**
 * Big Instant Festival tab, paid in diamonds.
 */
public class BigInstantFestivalFragment extends FestivalsBaseFragment {

    @Override
    public final void startSingle(int provinceId, int price) {
        FestivalsController controller = (FestivalsController) this.controller;
        controller.getApi().startSingleBigInstant(provinceId, price);
    }

    @Override
    public final void loadFestivals() {
        FestivalsController controller = (FestivalsController) this.controller;
        // Instant tabs load with 1, gradual tabs with 2; onItemTimerFinished must use the same value.
        controller.getApi().loadBigInstant(1);
    }

    @Override
    public final void startAllFestivals() {
        reloadAdapter();
        FestivalsController controller = (FestivalsController) this.controller;
        controller.getApi().startAllBigInstant();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        title = getStringRes(R.string.big_instant_festival);
        currencyIcon = R.drawable.img_res_diamonds;
        // TRUE makes the base hide the start button and price on idle rows at max happiness, and
        // subtract those rows from the bulk total.
        instant = Boolean.TRUE;
        super.onChildLayoutReady(view);
    }

    @Override
    public final void onItemTimerFinished(java.io.Serializable data) {
        FestivalsEntity.ProvincesItem item = (FestivalsEntity.ProvincesItem) data;
        // Reloads only while attached and visible, so a countdown that ends on a hidden tab sends
        // no request.
        if (isAdded() && isVisible()) {
            FestivalsController controller = (FestivalsController) this.controller;
            controller.getApi().loadBigInstant(1);
        }
    }
}

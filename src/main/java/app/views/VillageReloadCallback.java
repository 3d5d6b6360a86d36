/*
 * Calls refreshVillage on the stored village view for each holdings result, ignoring the args
 * bundle and the extra value.
 */
package app.views;

import android.os.Bundle;

import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageReloadCallback implements HoldingsController.HoldingsResultListener {

    public final VillageView village;

    public VillageReloadCallback(VillageView  village) {
        this.village = village;
    }

    @Override
    public final void onResult(Bundle args, Object extra) {
        VillageView.refreshVillage(village);
    }
}

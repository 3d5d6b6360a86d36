/*
 * Sets the village view's skip-reload flag to true when the barbarian offer dialog is dismissed;
 * nothing here resets it.
 */
package app.views;

import org.pelrirel.android.v6.mvc.view.village.VillageView;

import app.barbarian.BarbarianOfferDialog;

public final class VillageRefreshCallback2 implements BarbarianOfferDialog.OfferListener {

    public final VillageView village;

    public VillageRefreshCallback2(VillageView village) {
        this.village = village;
    }

    @Override
    public void onDismissed() {
        village.setSkipVillageReload(true);
    }
}

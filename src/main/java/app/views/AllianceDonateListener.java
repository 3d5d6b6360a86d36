/*
 * Handles a tap on the donate control of one alliance holding. It plays the click sound, then
 * refuses donation for four building types read from the shared click listener. It also refuses
 * holdings without a fortress. Otherwise it opens the army tabs for the holding's id and distance.
 */
package app.views;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.AllianceHoldingItem;

public final class AllianceDonateListener implements View.OnClickListener {
    public final AllianceHoldingClickListener presenter;
    public final AllianceHoldingItem entity;

    public AllianceDonateListener(AllianceHoldingClickListener presenter, AllianceHoldingItem entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        HoldingsListFragment pres = presenter.presenter;
        pres.playSoundFx();
        // The type is read from the shared listener when the click happens, not copied when this
        // listener is built, so later changes to that field still apply.
        if (22 == presenter.buildingType ||
                8 == presenter.buildingType ||
                21 == presenter.buildingType ||
                10 == presenter.buildingType) {
            pres.showErrorCodeDialog(R.string.alliance_holdings_cant_donate_army);
        } else {
            AllianceHoldingItem holding = entity;
            if (!holding.hasFortress()) {
                pres.showErrorCodeDialog(R.string.alliance_holdings_donate_no_fortress);
            } else {
                pres.loadArmyTabs(holding.getId(), holding.getDistance());
            }
        }
    }
}

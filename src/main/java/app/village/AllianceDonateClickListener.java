/*
 * Donates a holding's army to the alliance, with the presenter, click sound and index borrowed
 * from the AllianceHoldingClickListener that made it.
 */
package app.village;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.AllianceHolding;

public final class AllianceDonateClickListener implements View.OnClickListener {
    public final AllianceHoldingClickListener holder;
    public final AllianceHolding townHall;

    public AllianceDonateClickListener(AllianceHoldingClickListener holder, AllianceHolding townHall) {
        this.holder = holder;
        this.townHall = townHall;
    }

    @Override
    public final void onClick(View view) {
        AllianceHoldingClickListener listener = holder;
        listener.presenter.playClickSound();
        // Indexes 22, 8, 21 and 10 always get the can't-donate message. Any other index donates
        // only when the holding has a fortress.
        int index = listener.index;
        if (22 != index && 8 != index && 21 != index && 10 != index) {
            AllianceHolding holding = townHall;
            if (!holding.hasFortress()) {
                listener.presenter.showMessage(R.string.alliance_holdings_donate_no_fortress);
                return;
            }
            int id = holding.getId();
            // The holding's id and its whole army count go to donateToAlliance; nothing here
            // splits the count.
            int armyCount = holding.getArmyCount();
            listener.presenter.donateToAlliance(id, armyCount);
            return;
        }
        listener.presenter.showMessage(R.string.alliance_holdings_cant_donate_army);
    }
}

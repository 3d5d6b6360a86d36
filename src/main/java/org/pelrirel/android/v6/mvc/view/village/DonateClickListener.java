/*
 * Handles a tap on one alliance holding's donate control. It plays the click sound, then shows an
 * error for four holding types and for holdings without a fortress. Otherwise it passes the
 * holding's id and distance to the shared fragment's submitHolding.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.AllianceHoldingItem;

final class DonateClickListener implements View.OnClickListener {
    final AllianceHoldingItem holding;
    final HoldingClickListener holdingListener;

    DonateClickListener(HoldingClickListener holdingClickListener, AllianceHoldingItem allianceHoldingItem) {
        holdingListener = holdingClickListener;
        holding = allianceHoldingItem;
    }

    @Override
    public final void onClick(View v) {
        holdingListener.holdingsView.playSoundFx();
        // The type is read from the shared HoldingClickListener at click time, not captured when
        // this listener was built, so it always reflects the value the fragment set last.
        if (holdingListener.holdingType == 22 || holdingListener.holdingType == 8 || holdingListener.holdingType == 21 || holdingListener.holdingType == 10) {
            holdingListener.holdingsView.showErrorResDialog(R.string.alliance_holdings_cant_donate_army);
            return;
        }

        // Only reached for the other types; a holding without a fortress gets its own error and is
        // never submitted.
        if (!holding.hasFortress()) {
            holdingListener.holdingsView.showErrorResDialog(R.string.alliance_holdings_donate_no_fortress);
        } else {
            int id = holding.getId();
            int distance = holding.getDistance();
            holdingListener.holdingsView.submitHolding(id, distance);
        }
    }
}

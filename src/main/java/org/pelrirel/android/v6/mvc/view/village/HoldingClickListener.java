/*
 * Handles taps in the village holdings list by playing the click sound and, for the visit button,
 * opening the holding at the index stored in the view's tag. The fragment, holdingType and
 * holdings fields are package-visible state that DonateClickListener reads at click time.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.AllianceHoldingItem;

public final class HoldingClickListener implements View.OnClickListener {

    VillageHoldingsFragment holdingsView;

    /**
     * Compared by DonateClickListener against four blocked types whenever a donate tap happens.
     */
    int holdingType;

    AllianceHoldingItem[] holdings = new AllianceHoldingItem[0];

    HoldingClickListener(VillageHoldingsFragment villageHoldingsFragment) {
        holdingsView = villageHoldingsFragment;
    }

    @Override
    public final void onClick(View v) {
        holdingsView.playSoundFx();
        if (v.getId() == R.id.alliance_holding_visit_button) {
            // The tag must be an Integer; a missing tag fails on unboxing.
            int index = (Integer) v.getTag();

            holdingsView.openHolding(index, 2, true);
        }
    }
}

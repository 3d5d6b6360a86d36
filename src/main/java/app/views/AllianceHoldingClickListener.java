/*
 * Shared click handler for the holdings list. It plays the click sound on every click; only the
 * visit button then loads tribute for the holding id carried as that view's Integer tag. Other ids
 * do nothing more.
 */
package app.views;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.AllianceHoldingItem;

public final class AllianceHoldingClickListener implements View.OnClickListener {
    public AllianceHoldingItem[] holdings;
    public int buildingType;
    public HoldingsListFragment presenter;

    @Override
    public void onClick(View clickView) {
        final HoldingsListFragment pres = presenter;
        pres.playSoundFx();
        switch (clickView.getId()) {
            case R.id.alliance_holding_visit_button:
                pres.loadTribute((Integer) clickView.getTag(), 2, true);
                break;
        }
    }

}

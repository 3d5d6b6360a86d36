/*
 * Plays the click sound on every click, but only the visit button asks the presenter to visit a
 * holding.
 */
package app.village;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.AllianceHolding;

public final class AllianceHoldingClickListener implements View.OnClickListener {
    /**
     * These fields are set from outside; AllianceDonateClickListener reads presenter and index
     * from this object.
     */
    public AllianceHoldingPresenter presenter;
    public int index;
    public AllianceHolding[] holdings;

    @Override
    public final void onClick(View view) {
        AllianceHoldingPresenter presenter = this.presenter;
        presenter.playClickSound();
        if (view.getId() == R.id.alliance_holding_visit_button) {
            // The view tag must hold an Integer, or the cast fails.
            presenter.visitHolding((Integer) view.getTag(), 2, true);
        }
    }
}

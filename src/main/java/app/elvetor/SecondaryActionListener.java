package app.elvetor;

import android.view.View;

/**
 * Revives all paid units; the registered click listener must be an ElvetorView.
 */
public final class SecondaryActionListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ((ElvetorView)UnitsViewHolder.UnitsListenerHolder.Companion.getClickListener()).reviveAllPaidUnits2();
    }
}

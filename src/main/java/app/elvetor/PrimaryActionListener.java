package app.elvetor;

import android.view.View;

/**
 * Revives all free units through the ElvetorView registered on UnitsViewHolder.clickListener.
 */
public final class PrimaryActionListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ((ElvetorView)UnitsViewHolder.UnitsListenerHolder.Companion.getClickListener()).reviveAllFreeUnits2();
    }
}

package app.elvetor;

import android.view.View;

/**
 * Cancels the revive through the ElvetorView registered on UnitsViewHolder.clickListener.
 */
public final class CancelActionListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ((ElvetorView)UnitsViewHolder.UnitsListenerHolder.Companion.getClickListener()).onReviveCancel();
    }
}

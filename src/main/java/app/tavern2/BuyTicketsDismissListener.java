/*
 * Re-enables the buy-tickets fragment when a dialog it opened is dismissed, restoring both the
 * view root and the layout that onClick disabled before the dialog appeared.
 */
package app.tavern2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class BuyTicketsDismissListener implements MessageDialog.DismissListener {

    public final TavernBuyTicketsFragment fragment;

    public BuyTicketsDismissListener(TavernBuyTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
        fragment.enableLayout();
    }
}

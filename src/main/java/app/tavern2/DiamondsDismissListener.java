/*
 * On dismissal of the dialog onResult shows for a failed purchase, calls enableViewRoot and then
 * enableLayout on the fragment, in the same way as the buy-tickets dismiss listener.
 */
package app.tavern2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DiamondsDismissListener implements MessageDialog.DismissListener {

    public final TavernBuyTicketsFragment fragment;

    public DiamondsDismissListener(TavernBuyTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
        fragment.enableLayout();
    }
}

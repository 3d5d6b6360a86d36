/*
 * Re-enables the fragment's layout when the rules dialog closes; unlike the purchase dialogs'
 * listeners, it does not call enableViewRoot.
 */
package app.tavern2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RulesDialogDismissListener implements MessageDialog.DismissListener {

    public final TavernBuyTicketsFragment fragment;

    public RulesDialogDismissListener(TavernBuyTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
    }
}

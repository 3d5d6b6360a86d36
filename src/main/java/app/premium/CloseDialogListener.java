/*
 * Re-enables the DeferredDiamondsView layout when a message dialog is dismissed, so the screen
 * becomes usable again after a purchase error.
 */
package app.premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class CloseDialogListener implements MessageDialog.DismissListener {

    public final DeferredDiamondsView fragment;

    public CloseDialogListener(DeferredDiamondsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
    }

}

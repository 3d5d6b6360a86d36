/*
 * A dismiss listener that calls enableLayout on the SendMeldeNorFragment it was built with
 * whenever the dialog it is attached to closes.
 */
package evlavia;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RefreshOnDismissListener implements MessageDialog.DismissListener {

    public final SendMeldeNorFragment fragment;

    public RefreshOnDismissListener(SendMeldeNorFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
    }
}

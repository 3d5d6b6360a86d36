/*
 * Dialog dismiss listener that calls enableLayout on its SpecialOfferFragment once the message
 * dialog is dismissed. It ignores the dialog argument.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class SpecialOfferDismissListener implements MessageDialog.DismissListener {
    public final SpecialOfferFragment view;

    public SpecialOfferDismissListener(SpecialOfferFragment view) {
        this.view = view;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        view.enableLayout();
    }
}

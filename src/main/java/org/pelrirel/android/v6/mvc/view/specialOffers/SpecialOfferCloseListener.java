/*
 * Dialog dismiss listener that calls returnToDispatcher on its SpecialOfferFragment when the
 * message dialog closes. It ignores the dialog argument.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class SpecialOfferCloseListener implements MessageDialog.DismissListener {
    public final SpecialOfferFragment view;

    public SpecialOfferCloseListener(SpecialOfferFragment view) {
        this.view = view;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        view.returnToDispatcher();
    }
}

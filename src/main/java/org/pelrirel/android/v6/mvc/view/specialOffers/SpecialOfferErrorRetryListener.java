/*
 * Dismiss listener attached to the billing setup failure dialog. When that dialog closes, it calls
 * returnToDispatcher on the SpecialOfferFragment2, and it ignores the dialog argument.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class SpecialOfferErrorRetryListener implements MessageDialog.DismissListener {
    public final SpecialOfferFragment2 fragment;

    public SpecialOfferErrorRetryListener(SpecialOfferFragment2 view) {
        this.fragment = view;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.returnToDispatcher();
    }
}

/*
 * Dismiss listener attached to the error dialogs of the inventory query and purchase flows. When
 * such a dialog closes, it calls enableLayout on the SpecialOfferFragment2.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class SpecialOfferErrorCancelListener implements MessageDialog.DismissListener {
    public final SpecialOfferFragment2 fragment;

    public SpecialOfferErrorCancelListener(SpecialOfferFragment2 view) {
        this.fragment = view;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
    }
}

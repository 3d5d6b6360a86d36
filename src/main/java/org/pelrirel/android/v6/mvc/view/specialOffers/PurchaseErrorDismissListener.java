/*
 * When the error dialog for a failed inventory query or purchase is dismissed, this re-enables the
 * offer fragment's layout so it takes input again.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PurchaseErrorDismissListener implements BaseDialog.DialogDismissListener {

    public final TutorialFirstOfferFragment fragment;

    public PurchaseErrorDismissListener(TutorialFirstOfferFragment view) {
        fragment = view;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        fragment.enableLayout();
    }
}

/*
 * When the billing-setup error dialog is dismissed, the offer fragment switches to its empty state
 * instead of showing an offer it cannot price.
 */
package org.pelrirel.android.v6.mvc.view.specialOffers;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class SetupErrorDismissListener implements BaseDialog.DialogDismissListener {

    public final TutorialFirstOfferFragment fragment;

    public SetupErrorDismissListener(TutorialFirstOfferFragment view) {
        fragment = view;
    }

    @Override
    public void onDismissed(DialogInterface dialogInterface) {
        fragment.showEmpty();
    }
}

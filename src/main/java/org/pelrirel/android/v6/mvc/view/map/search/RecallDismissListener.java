/*
 * Dismiss listener for the recall time dialog: when that dialog closes, it calls
 * returnToDispatcher on its ResourceDepotsSearchFragment and ignores the dialog interface.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RecallDismissListener implements MessageDialog.DismissListener {

    public final ResourceDepotsSearchFragment owner;

    public RecallDismissListener(ResourceDepotsSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        owner.returnToDispatcher();
    }
}

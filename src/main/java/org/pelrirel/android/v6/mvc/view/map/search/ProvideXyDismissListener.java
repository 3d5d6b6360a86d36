/*
 * Dismiss listener for the missing-coordinates message: when that dialog closes, it calls
 * enableViewRoot on the MapSearchDetailsFragment given to its constructor.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ProvideXyDismissListener implements MessageDialog.DismissListener {

    public final MapSearchDetailsFragment owner;

    public ProvideXyDismissListener(MapSearchDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        owner.enableViewRoot();
    }
}

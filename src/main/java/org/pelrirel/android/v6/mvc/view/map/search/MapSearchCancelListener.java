/*
 * Re-enables the search fragment's view root when the dialog it is attached to is dismissed;
 * MapSearchDismissListener does exactly the same.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class MapSearchCancelListener implements MessageDialog.DismissListener {
    public final MapSearchDetailsFragment searchView;

    public MapSearchCancelListener(MapSearchDetailsFragment searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        searchView.enableViewRoot();
    }
}

/*
 * Re-enables the search fragment's view root once the dialog it listens to is dismissed, behaving
 * exactly like MapSearchCancelListener.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class MapSearchDismissListener implements MessageDialog.DismissListener {
    public final MapSearchDetailsFragment searchView;

    public MapSearchDismissListener(MapSearchDetailsFragment searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        searchView.enableViewRoot();
    }
}

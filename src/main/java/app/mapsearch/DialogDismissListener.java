/*
 * Re-enables the search fragment's view root when a message dialog closes. showCoordinatesOnMap
 * attaches it to the dialog shown when X or Y is empty.
 */
package app.mapsearch;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener
        implements MessageDialog.DismissListener {

    private final PlayersAlliancesSearchFragment fragment;

    public DialogDismissListener(PlayersAlliancesSearchFragment playersAlliancesSearchFragment) {
        fragment = playersAlliancesSearchFragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}

/*
 * Re-enables the units fragment's view root when a message dialog closes; UnitInfoClickListener2
 * attaches it to the unit info dialog.
 */
package app.blackmarket;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissListener implements MessageDialog.DismissListener {

    public final BlackMarketUnitsFragment2 fragment;

    public DismissListener(BlackMarketUnitsFragment2 ownerFragment) {
        fragment = ownerFragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}

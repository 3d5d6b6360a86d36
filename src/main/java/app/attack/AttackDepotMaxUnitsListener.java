/*
 * Dialog button listener that dismisses its dialog on any button press, ignoring the bundle and
 * the button index.
 */
package app.attack;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class AttackDepotMaxUnitsListener implements MessageDialog.ButtonListener {

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle bundle, int which) {
        dialog.dismiss();
    }
}

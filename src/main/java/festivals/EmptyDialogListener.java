/*
 * Gives the rules dialog the button listener it requires; its callback ignores every button.
 */
package festivals;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * No-op ButtonListener for the rules/info dialog.
 */
public final class EmptyDialogListener implements MessageDialog.ButtonListener {

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) { }
}

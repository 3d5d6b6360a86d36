/*
 * Re-enables the settings fragment's view root when the end-of-era message dialog is dismissed.
 */
package app.settings;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class EndOfEraListener implements MessageDialog.DismissListener {
    public final SettingsFragment parent;

    public EndOfEraListener(SettingsFragment parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        parent.enableViewRoot();
    }
}

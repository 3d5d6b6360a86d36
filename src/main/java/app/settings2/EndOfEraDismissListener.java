/*
 * Restarts the settings screen's tab when the end-of-era dialog is dismissed, by calling
 * onTabStarted on the screen it was built with.
 */
package app.settings2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class EndOfEraDismissListener implements BaseDialog.DialogDismissListener {

    public final SettingsScreen screen;

    public EndOfEraDismissListener(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.onTabStarted();
    }
}

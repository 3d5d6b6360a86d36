/*
 * Dismiss listener that calls the host MilitaryProfileFragment's onTabStarted when its dialog
 * closes, so the tab runs its start step again.
 */
package app.profile2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class ProfileResetListener implements BaseDialog.DialogDismissListener {
    public final MilitaryProfileFragment host;

    public ProfileResetListener(MilitaryProfileFragment host) {
        this.host = host;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.host.onTabStarted();
    }
}

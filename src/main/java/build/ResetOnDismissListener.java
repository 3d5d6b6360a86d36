/*
 * Clears actionInProgress on a MilitaryConstructionsScreen when the attached dialog closes. That
 * screen attaches it to the construction picker, so the flag is cleared whether a count was
 * confirmed or cancelled.
 */
package build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ResetOnDismissListener implements MessageDialog.DismissListener {
    public final MilitaryConstructionsScreen screen;

    public ResetOnDismissListener(MilitaryConstructionsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.actionInProgress = false;
    }
}

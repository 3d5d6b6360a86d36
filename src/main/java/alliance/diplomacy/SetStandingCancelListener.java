/*
 * Calls enableViewRoot on the standing screen whenever the confirmation dialog that
 * SetStandingView.onResult attaches it to is dismissed.
 */
package alliance.diplomacy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class SetStandingCancelListener implements MessageDialog.DismissListener {

    public final SetStandingView view;

    public SetStandingCancelListener(SetStandingView view) {
        this.view = view;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        view.enableViewRoot();
    }
}

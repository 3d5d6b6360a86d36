/*
 * Restores the alliance members view by calling its enableViewRoot when the dialog this listener
 * is attached to is dismissed.
 */
package app.alliance.screens;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;

public final class WeldaTecDismissListener implements MessageDialog.DismissListener {
    public final WeldaTecView allianceView;

    public WeldaTecDismissListener(WeldaTecView allianceView) {
        this.allianceView = allianceView;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        allianceView.enableViewRoot();
    }
}

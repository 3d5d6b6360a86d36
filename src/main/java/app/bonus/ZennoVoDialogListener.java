/*
 * Dialog dismiss callback that turns the spy report view's layout back on by calling enableLayout
 * on the view it was built with, each time the dialog is dismissed.
 */
package app.bonus;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;

public final class ZennoVoDialogListener implements MessageDialog.DismissListener {
    public final ZennoVoView reportView;

    public ZennoVoDialogListener(ZennoVoView reportView) {
        super();
        this.reportView = reportView;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.reportView.enableLayout();
    }
}

/*
 * Re-enables the description view's root whenever the report dialog is dismissed, whichever button
 * or action closed it.
 */
package dalnoTo;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * When report dialog is dismissed
 */
public final class ReportDialogDismissListener implements MessageDialog.DismissListener {
    public final DalnoToView allianceView;

    public ReportDialogDismissListener(DalnoToView aView) {
        allianceView = aView;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        allianceView.enableViewRoot();
    }
}

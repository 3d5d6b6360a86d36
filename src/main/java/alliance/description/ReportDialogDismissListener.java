/*
 * Calls the fragment's enableViewRoot when the report dialog is dismissed. showReportDialog
 * attaches one of these to each report dialog it creates.
 */
package alliance.description;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ReportDialogDismissListener implements MessageDialog.DismissListener {

	public final DalnoToFragment fragment;

	public ReportDialogDismissListener(DalnoToFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		fragment.enableViewRoot();
	}
}

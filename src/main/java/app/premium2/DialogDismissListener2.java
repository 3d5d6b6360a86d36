/*
 * Forwards a dialog's dismissal to the held vacation view, calling its onTabStarted whenever a
 * dialog using this listener closes.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogDismissListener2 implements BaseDialog.DialogDismissListener {
	public final VacationModView host;

	public DialogDismissListener2(VacationModView modView) {
		this.host = modView;
	}

	@Override
	public void onDismissed(DialogInterface dialog) {
		host.onTabStarted();
	}
}

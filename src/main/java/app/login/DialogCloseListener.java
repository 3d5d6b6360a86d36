/*
 * Re-enables the ZalbeTecFragment3 screen's layout whenever the message dialog this listener is
 * attached to is dismissed.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogCloseListener implements MessageDialog.DismissListener {
	public final ZalbeTecFragment3 screen;

	public DialogCloseListener(ZalbeTecFragment3 screen) {
		this.screen = screen;
	}

	@Override
	public final void onDismissed(DialogInterface dialogInterface) {
		screen.enableLayout();
	}
}

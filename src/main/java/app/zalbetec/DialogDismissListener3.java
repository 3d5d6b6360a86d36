/*
 * Forwards any dialog's dismissal to the ZalbeTecScreen it was built with by calling its
 * handleDismiss, whichever dialog it was.
 */
package app.zalbetec;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogDismissListener3 implements BaseDialog.DialogDismissListener {
	public final ZalbeTecScreen screen;

	public DialogDismissListener3(ZalbeTecScreen screen) {
		this.screen = screen;
	}

	@Override public final void onDismissed(DialogInterface dialog) {
		screen.handleDismiss();
	}
}

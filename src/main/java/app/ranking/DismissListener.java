/*
 * Passes a dialog's dismiss event to the ProfileDialog it was built with by calling that dialog's
 * onDialogDismissed; the DialogInterface argument is not used.
 */
package app.ranking;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DismissListener implements BaseDialog.DialogDismissListener {

	public final ProfileDialog dialog;

	public DismissListener(ProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		this.dialog.onDialogDismissed();
	}
}

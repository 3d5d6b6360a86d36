/*
 * Dismiss listener that re-enables the owning BarracksTrainingsView's view root whenever the
 * attached dialog closes; the dialog argument is not read.
 */
package app.barracks;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissAction implements MessageDialog.DismissListener {
	public final BarracksTrainingsView owner;

	public DismissAction(BarracksTrainingsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		this.owner.enableViewRoot();
	}
}

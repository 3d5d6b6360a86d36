/*
 * Calls enableViewRoot on the stored BarracksTrainingsView each time the attached dialog is
 * dismissed; the DialogInterface argument is unused.
 */
package app.barracks;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissAction2 implements MessageDialog.DismissListener {
	public final BarracksTrainingsView owner;

	public DismissAction2(BarracksTrainingsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		this.owner.enableViewRoot();
	}
}

/*
 * Dialog button listener that passes the pressed button id to the static
 * BarracksDisbandView.disbandUnits, together with the disband view, index, text and request code
 * captured at construction; that method decides what the choice means.
 */
package app.barracks;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogResultHandler implements MessageDialog.ButtonListener {
	public final BarracksDisbandView owner;
	public final String text;
	public final int requestCode;
	public final int index;

	public DialogResultHandler(BarracksDisbandView owner, int index, String text, int requestCode) {
		this.owner = owner;
		this.index = index;
		this.text = text;
		this.requestCode = requestCode;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle args, int which) {
		BarracksDisbandView.disbandUnits(owner, index, text, requestCode, which);
	}
}

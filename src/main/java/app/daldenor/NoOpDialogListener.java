/*
 * Button listener that ignores every press, for dialogs such as the rules dialog whose buttons
 * need no action of their own.
 */
package app.daldenor;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class NoOpDialogListener implements MessageDialog.ButtonListener {
	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle arguments, int buttonId) {
		// Do nothing
	}
}

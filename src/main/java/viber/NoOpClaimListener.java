package viber;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Dialog button listener that ignores the click.
 */
public final class NoOpClaimListener implements MessageDialog.ButtonListener {

	/**
	 * Used for locked caskets, where the dialog only informs the player.
	 */
	@Override
	public void onDialogButton(MessageDialog dialog, Bundle identifier, int buttonId) {
		// Do nothing.
	}
}

package viber;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Dialog button listener that ignores the click.
 */
public final class NoOpClaimListener implements BaseDialog.DialogButtonListener {

	/**
	 * Used for locked caskets, where the dialog only informs the player.
	 */
	@Override
	public void onDialogButtonClick(BaseDialog dialog, Bundle identifier, int buttonId) {
		// Do nothing.
	}
}

/*
 * A dialog button listener that ignores every click, used for the campaign info dialog, which
 * needs a listener but no action.
 */
package app.commandcenter.campaign;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class NoOpPickerListener implements BaseDialog.DialogButtonListener {
	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle result,
			int buttonId) {
	}
}

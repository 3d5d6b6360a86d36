/*
 * Sends a dialog's button clicks to the owning AbstractView along with the dialog itself: id 111
 * goes to onDialogDismissed, id 112 goes to onDialogAttached, and any other id does nothing.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogResultListener implements BaseDialog.DialogButtonListener {
	public final AbstractView fragment;

	public DialogResultListener(AbstractView abstractView) {
		this.fragment = abstractView;
	}

	@Override // org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener
	public final void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle, int buttonId) {
		AbstractView abstractView = this.fragment;
		if (buttonId == 111) {
			abstractView.onDialogDismissed(baseDialog);
		} else if (buttonId == 112) {
			abstractView.onDialogAttached(baseDialog);
		}
	}
}

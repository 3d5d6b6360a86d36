/*
 * Sends a dialog's button clicks back to the owning AbstractView: button id 111 goes to the view
 * controller's onKeyboardHidden, id 112 restarts the tab and then re-enables the layout, and any
 * other id is ignored.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogConfirmListener implements BaseDialog.DialogButtonListener {
	public final AbstractView fragment;

	public DialogConfirmListener(AbstractView abstractView) {
		this.fragment = abstractView;
	}

	@Override // org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener
	public final void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle, int buttonId) {
		AbstractView abstractView = this.fragment;
		if (buttonId == 111) {
			abstractView.controller.onKeyboardHidden();
		} else if (buttonId == 112) {
			abstractView.onTabStarted();
			abstractView.enableLayout();
		}
	}
}

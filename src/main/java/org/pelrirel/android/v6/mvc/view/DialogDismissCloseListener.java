/*
 * On dialog dismissal, calls the fragment's onTabStarted and then enableLayout, in that order.
 * This is the same pair of calls that DialogConfirmListener makes for button code 112.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogDismissCloseListener implements BaseDialog.DialogDismissListener {
	public final AbstractView fragment;

	public DialogDismissCloseListener(AbstractView abstractView) {
		this.fragment = abstractView;
	}

	@Override // org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener
	public final void onDismissed(DialogInterface dialogInterface) {
		AbstractView abstractView = this.fragment;
		abstractView.onTabStarted();
		abstractView.enableLayout();
	}
}

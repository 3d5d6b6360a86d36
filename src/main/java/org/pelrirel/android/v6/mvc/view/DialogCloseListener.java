/*
 * Dialog dismiss listener whose only effect is calling enableLayout on the held fragment, so the
 * screen takes input again once the dialog is gone; the DialogInterface argument is not read.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogCloseListener implements BaseDialog.DialogDismissListener {
	public final AbstractView fragment;

	public DialogCloseListener(AbstractView abstractView) {
		this.fragment = abstractView;
	}

	@Override // org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener
	public final void onDismissed(DialogInterface dialogInterface) {
		this.fragment.enableLayout();
	}
}

/*
 * Dismiss listener that re-enables the fragment's layout once a dialog closes, whatever
 * DialogInterface reports the dismissal; it holds no state beyond the fragment given at
 * construction.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogCancelCloseListener implements BaseDialog.DialogDismissListener {
	public final AbstractView fragment;

	public DialogCancelCloseListener(AbstractView abstractView) {
		this.fragment = abstractView;
	}

	@Override // org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener
	public final void onDismissed(DialogInterface dialogInterface) {
		this.fragment.enableLayout();
	}
}

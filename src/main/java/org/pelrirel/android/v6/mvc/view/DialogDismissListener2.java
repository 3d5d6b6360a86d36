/*
 * Re-enables the given fragment's layout when a message dialog is dismissed, without looking at
 * which dialog it was.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener2 implements MessageDialog.DismissListener {
	public final AbstractView fragment;

	public DialogDismissListener2(AbstractView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismissed(DialogInterface dialog) {
		this.fragment.enableLayout();
	}
}

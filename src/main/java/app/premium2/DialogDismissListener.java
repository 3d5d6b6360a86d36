/*
 * When the dialog is dismissed, it unlocks the diamonds layout, reruns onTabStarted, and clears
 * wasShown so the next package click shows the notice again.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DialogDismissListener implements BaseDialog.DialogDismissListener {
	public final BuyDiamondsView controller;
	
	public DialogDismissListener(BuyDiamondsView buydiamonds) {
		controller = buydiamonds;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		this.controller.enableLayout();
		this.controller.onTabStarted();
		this.controller.wasShown = false;
	}
	
}

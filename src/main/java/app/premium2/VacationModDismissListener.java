/*
 * Re-enables the layout of the given BuyDiamondsView when the dialog it is attached to is
 * dismissed.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class VacationModDismissListener
	implements BaseDialog.DialogDismissListener {
	public final BuyDiamondsView view;

	public VacationModDismissListener(BuyDiamondsView view) {
		this.view = view;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		view.enableLayout();
	}
}

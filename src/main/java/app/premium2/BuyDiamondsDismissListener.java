/*
 * Registered on the operator picker dialog that BuyDiamondsView opens; when that dialog closes, it
 * calls the screen's onTabStarted.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class BuyDiamondsDismissListener implements BaseDialog.DialogDismissListener {

	public BuyDiamondsDismissListener(BuyDiamondsView fragment) {
		super();
		this.fragment = fragment;
	}

	public final BuyDiamondsView fragment;

	@Override
	public void onDismissed(DialogInterface dialog) {
		fragment.onTabStarted();
	}

}

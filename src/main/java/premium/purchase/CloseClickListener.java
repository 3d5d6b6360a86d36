/*
 * Click handler that dismisses the special-offer dialog it holds; SpecialOfferDialog attaches it
 * to its optional close button.
 */
package premium.purchase;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

	public final SpecialOfferDialog dialog;

	public CloseClickListener(SpecialOfferDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

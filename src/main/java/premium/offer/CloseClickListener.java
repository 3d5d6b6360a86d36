/*
 * Click listener that dismisses the special offer dialog it was given, used for that dialog's
 * close button.
 */
package premium.offer;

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

/*
 * Runs when a FlaView animation ends: it dismisses the BarbarianOfferDialog, then calls
 * listener2's onDismissed if one is set. Per-frame events do nothing.
 */
package app.barbarian;

import app.animation2.FlaView;

public final class ConfirmDismissListener implements FlaView.Listener {

    public final BarbarianOfferDialog dialog;

    public ConfirmDismissListener(BarbarianOfferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFrame() {
    }

    @Override
    public void onEnd() {
        dialog.dismiss();
        BarbarianOfferDialog.OfferListener offerListener = dialog.listener2;
        if (offerListener != null) {
            offerListener.onDismissed();
        }
    }
}

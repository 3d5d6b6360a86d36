/*
 * Runs when the pin-code dialog closes: the owning view re-runs onTabStarted and then re-enables
 * the layout that BuyDiamondsClickListener.onClick disabled before opening the dialog.
 */
package app.premium2;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class BuyDiamondsDismissListener2 implements BaseDialog.DialogDismissListener {
    public final BuyDiamondsClickListener buyDiamondsClickListener;

    public BuyDiamondsDismissListener2(BuyDiamondsClickListener buyDiamondsClickListener) {
        this.buyDiamondsClickListener = buyDiamondsClickListener;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        buyDiamondsClickListener.owner.onTabStarted();
        buyDiamondsClickListener.owner.enableLayout();
    }
}

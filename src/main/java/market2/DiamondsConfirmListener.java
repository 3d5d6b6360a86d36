/*
 * Confirm handler of the not-enough-diamonds dialog from performInstantSell; it calls the
 * controller's loadBuyDiamonds whatever button id it receives.
 */
package market2;

import android.os.Bundle;

import app.market.MarketSellController;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DiamondsConfirmListener implements MessageDialog.ButtonListener {

    public final BaseSellFragment fragment;

    public DiamondsConfirmListener(BaseSellFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogButton(MessageDialog dialog, Bundle args, int which) {
        ((MarketSellController) BaseSellFragment.getDiamondsController(fragment)).loadBuyDiamonds();
    }
}

/*
 * Handles a tap on a premium activate-or-extend button by comparing the player's available
 * diamonds with the row's price. With enough diamonds it starts the activation request; otherwise
 * it opens a dialog saying the balance is too low. The listener reaches the owning PremiumView's
 * model and controller through its static accessors. The row's item type arrives in the button tag
 * that ActivateExtendAdapter.getView sets.
 */
package app.premium2;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.premium.callbacks.PremiumActivateCallback;
import app.premium.callbacks.TenHoursCallbackStub;

public final class ActivateExtendClickListener
        extends AbstractView<PremiumActivateExtendEntity, TenHoursCallbackStub>.SafeClickListener {
    public final PremiumView.ActivateExtendAdapter premiumView;
    public final int price;

    public ActivateExtendClickListener(PremiumView.ActivateExtendAdapter activateExtendListener, int p) {
        // Qualified superclass constructor call: SafeClickListener is an inner class of
        // AbstractView, so the owning PremiumView must be supplied as its enclosing instance.
        activateExtendListener.premiumView.super();
        premiumView = activateExtendListener;
        price = p;
    }

    @Override
    public void onSafeClick(View v) {
        int diamondsLeft = ((PremiumActivateExtendEntity) PremiumView.getModelForExtend(premiumView.premiumView))
                .getAvailableDiamonds();
        PremiumView premiumView2 = premiumView.premiumView;
        // Equality is enough: with a price of 50, a balance of 50 starts the request, while a
        // balance of 49 opens the dialog with 50 and 49 as its arguments.
        if (diamondsLeft >= price) {
            String type = v.getTag().toString();
            Class<PremiumAsyncService> classType = PremiumAsyncService.class;
            TenHoursCallbackStub callback = (TenHoursCallbackStub) PremiumView.getControllerForActivate(premiumView2);
            PremiumActivateCallback activateCallback = new PremiumActivateCallback(callback.navigationListener);
            ((PremiumAsyncService) AsyncServiceFactory.createAsyncService(classType, activateCallback)).activateOrExtend(type);
        } else {
            Class<NotEnoughDiamondsDialog> dialogClass = NotEnoughDiamondsDialog.class;
            Bundle args = NotEnoughDiamondsDialog.createArgs(price, diamondsLeft);
            BaseDialog dialog = DialogFactory.instantiateDialog(dialogClass, args, new PremiumDialogResultListener(premiumView));
            // see onDialogButtonClick
            dialog.addDismissListener(new PremiumDismissListener(premiumView));
            dialog.show(premiumView2.getFragmentManager(), "DIAMONDS");
        }
    }
}

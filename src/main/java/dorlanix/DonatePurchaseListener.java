package dorlanix;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.lorlezo.LorleZoAsyncService;
import app.service.callbacks.ArmyServiceCallback;
import app.service.callbacks.EmptyAttackCallback;
import app.ui.widget.Toasts;
import billing5.BillingService;
import billing5.ProductInfo;

/**
 * Outcome of a subscription bought on the donate tab, for the player himself or as a donation for
 * another member (userId: the member the subscription is for).
 */
public final class DonatePurchaseListener implements BillingService.PurchaseListener {

    public final LorleZoDonateTabView owner;
    public final String userId;

    public DonatePurchaseListener(LorleZoDonateTabView owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onPurchaseDone() {
        // As on the general tab: the purchase is reported, then the alliance premium screen is
        // loaded again so the members' new state shows.
        owner.loading = false;
        Toasts.showToastWithIcon(owner.getContext(), R.drawable.img_system_messages_positive, owner.getString(R.string.alliance_premium_purchase_sent), 1);
        EmptyAttackCallback controller = owner.controller;
        LorleZoAsyncService service = AsyncServiceFactory.createAsyncService(LorleZoAsyncService.class, new ArmyServiceCallback(controller.callback));
        service.loadGeneralLorleZo(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public void onPurchaseSuccess(ProductInfo productInfo) {
    }

    @Override
    public void onPurchaseCancelled() {
        // Cancelling only ends the loading state; no dialog is shown.
        owner.loading = false;
    }

    @Override
    public void onPurchaseFailed(String reason) {
        // The failure reason is shown; dismissing it reloads the tab.
        LorleZoDonateTabView.showErrorDialog(owner, reason);
    }

    @Override
    public void onConsumeDone() {
        if (owner.getBilling() != null) {
            owner.getBilling().dispose(null);
        }
    }

    @Override
    public void onConsumeFailed(String token) {
        if (owner.getBilling() != null) {
            owner.getBilling().dispose(null);
        }
    }
}

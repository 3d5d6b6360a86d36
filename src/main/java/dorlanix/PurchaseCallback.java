/*
 * Billing listener for `LorleZoGeneralTab`. When a purchase completes, it clears the tab's
 * dispose-on-destroy flag, stores "purchaseSend" as true and shows a positive toast. It then asks
 * `LorleZoAsyncService` to reload the general data, with results going to an `ArmyServiceCallback`
 * built from the tab's controller. A cancel re-enables the tab's layout, and a failure shows an
 * error dialog with the given reason. Either consume result disposes the tab's billing helper.
 */
package dorlanix;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen.DialogType;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.lorlezo.LorleZoAsyncService;
import org.pelrirel.android.v6.util.PreferenceHelper;
import app.barracks.DialogDismissHandler;
import app.service.callbacks.ArmyServiceCallback;
import app.service.callbacks.EmptyCommandCallback;
import app.ui.widget.Toasts;
import billing5.BillingService;
import billing5.ProductInfo;

public final class PurchaseCallback implements BillingService.PurchaseListener {

    public final LorleZoGeneralTab owner;

    public PurchaseCallback(LorleZoGeneralTab owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchaseDone() {
        owner.setDisposeOnDestroy(false);
        PreferenceHelper.putBoolean("purchaseSend", true);
        Toasts.showToastWithIcon(owner.getContext(), R.drawable.img_system_messages_positive, owner.getString(R.string.alliance_premium_purchase_sent), 1);

        // `owner.controller` must be an `EmptyCommandCallback` or the cast throws; its inner
        // callback is what the service result is handed to.
        EmptyCommandCallback callback = (EmptyCommandCallback) owner.controller;
        LorleZoAsyncService service = AsyncServiceFactory.createAsyncService(LorleZoAsyncService.class, new ArmyServiceCallback(callback.callback));

        int releaseType = ReleaseConfigurations.buildType;
        // The Google Play payment provider id is always sent, whatever the build type.
        service.loadGeneralLorleZo(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public void onPurchaseSuccess(ProductInfo productInfo) {

    }

    @Override
    public void onPurchaseCancelled() {
        owner.enableLayout();
    }

    @Override
    public void onPurchaseFailed(String reason) {
        MessageDialog dialog = DialogFactory.createMessageDialog(DialogType.ERROR, reason, null);
        // The dismiss handler gets the tab and the code 1 so the tab can react when the error
        // dialog closes.
        dialog.addDismissListener(new DialogDismissHandler(1, owner));
        dialog.show(owner.getSafeFragmentManager(), "error_dialog");
    }

    @Override
    public void onConsumeDone() {
        // The null check skips disposal when the tab has no billing helper; a failed consume is
        // handled the same way.
        if (owner.getBillingHelper() != null)
            owner.getBillingHelper().dispose(null);
    }

    @Override
    public void onConsumeFailed(String token) {
        if (owner.getBillingHelper() != null)
            owner.getBillingHelper().dispose(null);
    }
}

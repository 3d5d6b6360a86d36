/*
 * Base dialog for one-product in-app purchases. It creates a billing service when created, queries
 * the product's store price and shows it, and on a click lets the subclass record a purchase
 * intention before starting the purchase flow. loadPrice stores productId and developerPayload,
 * which onClick later passes to billing.purchase, so loadPrice has to run before the buy button is
 * clicked. The billing service is set up on the first price query, gets the first chance at
 * activity results, and is disposed on destroy unless a completed purchase left disposal to
 * OfferPurchaseListener.
 */
package premium.offer;

import org.pelrirel.android.v6.billing.BillingManagerFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.documentfile.provider.BundlesAndRows;


import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.dialogs.BaseLoadingDialog;
import billing5.BillingProvider;
import billing5.BillingService;
import billing5.ProductInfo;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.IRealPriceProvider;

public abstract class BasePurchaseDialog<E extends IRealPriceProvider, C extends PurchaseIntentionController> extends
        BaseLoadingDialog<E, C> implements View.OnClickListener {

    /**
     * Created in onCreate for the GOOGLE_PLAY store configuration and shared with
     * OfferPurchaseListener, which disposes it after consumption.
     */
    public BillingService billing;
    public String productId;
    public String developerPayload;
    /**
     * Cleared by OfferPurchaseListener.onPurchaseDone, so onDestroy leaves disposal to the consume
     * callbacks.
     */
    public boolean disposeOnDestroy = true;

    /**
     * Called by onClick right before billing.purchase, so the intention is recorded before the
     * purchase starts.
     */
    public abstract void startPurchaseFlow();

    @Override
    public final Bundle buildArguments() {
        // Final, so every subclass uses the same special-offer layout and flags.
        Bundle arguments = BundlesAndRows.intAndBooleanBundle("layout_r_id", R.layout.dialog_special_offer, "no_frame", true);
        arguments.putBoolean("dont_dismiss_onpause", true);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billing = BillingManagerFactory.create(ReleaseConfigurations.Store.GOOGLE_PLAY.paymentProviderId);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the billing service does not handle reach the superclass.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        playClickSound();
        startPurchaseFlow();
        // 25857 is the request code of the purchase flow
        billing.purchase(productId, developerPayload, getActivity(), 25857, true, new OfferPurchaseListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before onCreate assigned billing.
        if (billing != null && disposeOnDestroy) {
            billing.dispose(null);
        }
    }

    public final void loadPrice(final TextView priceTextTV, String productId, String developerPayload) {
        this.productId = productId;
        this.developerPayload = developerPayload;
        setLoadingVisible(true);
        // A single-item list; the result map is then looked up with the stored productId.
        final List<String> skuList = Arrays.asList(this.productId);
        final BillingService.QueryListener queryListener = new BillingService.QueryListener() {

            @Override
            public void onConsumeDone() {
                setLoadingVisible(false);
            }

            @Override
            public void onConsumeFailed(String err) {
                setLoadingVisible(false);
            }

            @Override
            public void onQueryInventoryDone(Map<String, ProductInfo> productInfoMap) {
                // If the product is missing from the map, neither the price text nor the real
                // price is set.
                ProductInfo productInfo = productInfoMap.get(BasePurchaseDialog.this.productId);
                if (productInfo != null) {
                    priceTextTV.setText(productInfo.getPrice());
                    PremiumMainAsyncService.RealPrice price = BillingProvider.getRealPrice(productInfo);
                    // Stored on the entity so SpecialOfferDialog.startPurchaseFlow can send it
                    // with the purchase intention.
                    data.setRealPrice(price);
                }
            }

            @Override
            public void onQueryInventoryFailed(String err) {
                DialogScreen dialog = DialogFactory.createErrorMessageDialog(err);
                setLoadingVisible(false);
                dialog.show(getFragmentManager(), "error_dialog");
            }
        };
        // Setup runs only while the service is not set up; both branches end in the same inventory
        // query.
        if (!billing.isSetUp()) {
            billing.setUp(getActivity(), new BillingService.SetupListener() {

                @Override
                public void onSetupDone() {
                    billing.queryInventory(skuList, true, queryListener);
                }

                @Override
                public void onSetupFailed(String err) {
                    // A failed setup shows a not-available message whose dismissal also closes
                    // this dialog through CloseOnDismissListener.
                    MessageDialog dialog = DialogFactory.createMessageDialog(R.string.premium_buy_diamonds_not_available);
                    dialog.addDismissListener(new CloseOnDismissListener(BasePurchaseDialog.this));
                    setLoadingVisible(false);
                    dialog.show(getFragmentManager(), "error_dialog");
                }
            });
        } else {
            billing.queryInventory(skuList, true, queryListener);
        }
    }
}

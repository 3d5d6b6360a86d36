/*
 * Base for purchase dialogs that sell one store product. onCreate creates a billing manager for
 * the configured payment provider. A subclass then calls startPurchase, which queries the
 * product's price, and a click launches the purchase. startPurchase must run before onClick,
 * because it stores the SKU and developer payload that the purchase flow uses. Loading is switched
 * on by startPurchase and switched off by showErrorDialog or the consume callbacks, and the
 * manager is disposed in onDestroy unless a purchase succeeded, in which case the consume
 * callbacks dispose it.
 */
package org.pelrirel.android.v6.mvc.view.premium2;

import android.content.Intent;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ModelControllerDialog;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumIntentionController;

public abstract class BasePurchaseDialog<E extends Serializable, C extends PremiumIntentionController> extends ModelControllerDialog<E, C> implements View.OnClickListener {

    /**
     * Created in onCreate, so onActivityResult, startPurchase and onClick all rely on onCreate
     * having run first.
     */
    BillingManager billingHelper;
    /**
     * Cleared on purchase success so that onDestroy leaves disposal to the purchase listener's
     * consume callbacks.
     */
    boolean releaseOnDestroy = true;
    private String productSku;
    private String developerPayload;
    private String price;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        billingHelper = BillingManagerFactory.create(ReleaseConfigurations.store.paymentProviderId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingHelper != null && releaseOnDestroy) {
            billingHelper.dispose2(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        // The billing manager gets the first claim on every result; only results it reports as not
        // its own reach the fragment's default handling.
        boolean isBillingResult = billingHelper.handleActivityResult(requestCode, resultCode, data);
        if (!isBillingResult) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected final void startPurchase(String productSku, String developerPayload, final TextView tvPrice) {

        // Kept in fields because onClick launches the purchase with these values later, after the
        // price query.
        this.productSku = productSku;
        this.developerPayload = developerPayload;

        setLoading(true);
        final List<String> skuList = Arrays.asList(new String[]{this.productSku});

        final BillingManager.InventoryListener queryInventoryListener = new BillingManager.InventoryListener() {
            @Override
            public void onInventoryLoaded(Map<String, ProductDetails> map) {
                // Looks up the SKU field, which holds the value stored by the latest startPurchase
                // call; if the product is missing from the map, the price view keeps its current
                // text.
                final ProductDetails productDetails = map.get(BasePurchaseDialog.this.productSku);
                if (productDetails != null) {

                    price = productDetails.getPrice();

                    if (ReleaseConfigurations.store == ReleaseConfigurations.Store.CAFE_BAZAAR) {
                        // Shortens whole thousands for this store, so "12,000,000 R" becomes
                        // "12,000K R"; only a ",000" directly followed by a space is replaced.
                        price = price.replace(",000 ", "K ");
                    }

                    tvPrice.setText(price);
                }
            }

            @Override
            public void onInventoryError(final String s) {

                final DialogFragment errorDialog = DialogFactory.createErrorTextDialog(s);
                showErrorDialog(errorDialog);
            }

            @Override
            public void onConsumeFinished() {
                setLoading(false);
            }

            @Override
            public void onConsumeError(final String s) {
                setLoading(false);
            }
        };

        // Setup is asynchronous, so the inventory query runs from onSetupFinished; a manager that
        // is already set up is queried at once.
        if (!billingHelper.isSetUp()) {
            billingHelper.startSetup(PelriRelV6App.getInstance(), new BillingManager.SetupListener() {
                @Override
                public void onSetupFinished() {
                    billingHelper.queryInventory(skuList, true, queryInventoryListener);
                }

                @Override
                public void onSetupFailed() {
                    // Closing this error also dismisses the purchase dialog, since no purchase can
                    // go ahead without billing setup.
                    ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.premium_buy_diamonds_not_available, null);
                    dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            dismiss();
                        }
                    });
                    showErrorDialog(dialog);
                }
            });
        } else {
            billingHelper.queryInventory(skuList, true, queryInventoryListener);
        }
    }

    protected abstract void sendIntention();

    @Override
    public void onClick(View view) {
        // The intention is reported before the purchase flow starts, whether or not the user later
        // completes or cancels the purchase.
        super.onClick(view);
        soundFx.playSound();
        sendIntention();

        final BillingManager.PurchaseListener purchaseListener = new BillingManager.PurchaseListener() {

            // A cancelled purchase leaves the dialog open and shows no message.
            @Override
            public void onPurchaseCancelled() {

            }

            @Override
            public void onPurchaseSuccess() {
                // dismiss leads to onDestroy, so the flag must be cleared first to keep the
                // manager alive until a consume callback disposes it.
                releaseOnDestroy = false;
                AppsFlyerTracker.trackEvent("PurchaseSuccess", PelriRelV6App.getInstance());
                dismiss();
            }

            @Override
            public void onPurchaseFailed(final String s) {
                final DialogFragment alertDialog = DialogFactory.createErrorTextDialog(s);
                showErrorDialog(alertDialog);
            }

            @Override
            public void onConsumeFinished() {
                billingHelper.dispose2(null);
            }

            @Override
            public void onConsumeError(final String s) {
                billingHelper.dispose2(null);
            }
        };

        billingHelper.launchPurchaseFlow(productSku, developerPayload, getActivity(), 25857, true, purchaseListener);
    }

    protected final void showErrorDialog(final DialogFragment errorDialog) {
        // Clears loading first so the spinner does not stay behind the error; every error dialog
        // uses the same tag, error_dialog.
        setLoading(false);
        errorDialog.show(getFragmentManager(), "error_dialog");
    }

    /**
     * Final, so every subclass gets this same fixed layout id and flags.
     */
    @Override
    public final Bundle getInitArguments() {
        final Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.dialog_special_offer);
        args.putBoolean("no_frame", true);
        args.putBoolean("dont_dismiss_onpause", true);
        return args;
    }
}

/*
 * Google Play style store whose service binding is a short billing probe. It creates a billing
 * manager for its payment-provider id and records in the app's Google-account flag whether setup
 * succeeded. It then triggers an inventory query that consumes unconsumed items and disposes the
 * manager afterwards. Subclasses reuse it with other URI handlers while keeping provider id 4.
 */
package org.pelrirel.android.v6.store;

import android.content.Context;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;

/**
 * Store implementation for Google Play
 */
public class PlayStore extends BaseStore<Context> {

    /**
     * Passed to BillingManagerFactory, where 4 yields GoogleBillingManager and unknown ids also
     * fall back to it.
     */
    private final int paymentProviderId;

    public PlayStore() {
        this(4);
    }

    public PlayStore(int paymentProviderId) {
        this(paymentProviderId, new UriRequestHandler("market://",
                "details?id=%s"),
                new UriRequestHandler("http://play.google.com/store/",
                        "apps/details?id=%s"));
    }

    public PlayStore(UriRequestHandler clientRequestHandler,
            UriRequestHandler webRequestHandler) {
        // Custom handlers always pair with provider id 4; only the int constructor changes the
        // provider.
        this(4, clientRequestHandler, webRequestHandler);
    }

    private PlayStore(int paymentProviderId,
            UriRequestHandler clientRequestHandler,
            UriRequestHandler webRequestHandler) {
        super(clientRequestHandler, webRequestHandler);
        this.paymentProviderId = paymentProviderId;
    }

    @Override
    public final void bindStoreService(Context context) {
        final BillingManager manager = BillingManagerFactory
                .create(paymentProviderId);
        // Setup success sets the Google-account flag to true, and failure sets it to false before
        // disposing, so the flag follows the most recent setup attempt.
        manager.startSetup(context, new BillingManager.SetupListener() {
            @Override
            public void onSetupFinished() {
                PelriRelV6App.setHasGoogleAccount(true);
                // Null sku list with the consume flag true; an error or either consume callback
                // disposes the manager.
                manager.queryInventory(null, true,
                        new BillingManager.InventoryListener() {

                        @Override
                            public void onInventoryLoaded(
                                    Map<String, ProductDetails> productDetailsList) {

                            }

                        @Override
                            public void onInventoryError(String message) {
                                manager.dispose2(null);
                            }

                        @Override
                            public void onConsumeFinished() {
                                manager.dispose2(null);
                            }

                        @Override
                            public void onConsumeError(String message) {
                                manager.dispose2(null);
                            }
                        });
            }

            @Override
            public void onSetupFailed() {
                PelriRelV6App.setHasGoogleAccount(false);
                manager.dispose2(null);
            }
        });
    }

    @Override
    public final void unbindStoreService(Context context) {

    }
}

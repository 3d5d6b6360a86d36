package org.pelrirel.android.v6.appstore;

import android.content.Context;

import com.google.gson.internal.j_2;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

import billing.BillingHelper2;
import billing.ProductDetails2;

public class GooglePlayStoreState extends AbstractAppStoreState<Context> {
    private final int mPaymentProviderId;

    public GooglePlayStoreState() {
        // Uses provider id 4 and the default store URIs.
        this(4);
    }

    /**
     * Nothing is bound in init, so there is nothing to release.
     */
    @Override
    public void destroy(Context context) {
    }

    @Override
    public void init(Context context) {
        // The helper comes from j_2.d for the provider id; the anonymous listeners capture it as
        // final.
        final BillingHelper2 manager = j_2.d(this.mPaymentProviderId);
        manager.setUp(context, new BillingHelper2.BillingSetupListener() {
            @Override
            public void onSetupDone() {
                PelriRelV6App.isActive = true;
                manager.queryInventory(null, true, new BillingHelper2.BillingInventoryListener() {
                    @Override
                    public void onConsumeDone() {
                        manager.dispose(null);
                    }

                    @Override
                    public void onConsumeFailed(String str) {
                        manager.dispose(null);
                    }

                    @Override
                    public void onQueryInventoryDone(Map<String, ProductDetails2> map) {
                    }

                    @Override
                    public void onQueryInventoryFailed(String str) {
                        manager.dispose(null);
                    }
                });
            }

            @Override
            public void onSetupFailed(String str) {
                // Setup failure clears isActive, so the flag follows the latest setup outcome.
                PelriRelV6App.isActive = false;
                manager.dispose(null);
            }
        });
    }

    public GooglePlayStoreState(int paymentProviderId) {
        this(paymentProviderId, new AppStoreRequestHandler("market://", "details?id=%s"), new AppStoreRequestHandler("http://play.google.com/store/", "apps/details?id=%s"));
    }

    /**
     * Custom handlers with the default provider id 4.
     */
    public GooglePlayStoreState(AbstractAppStoreState.AppStoreRequestHandler appStoreRequestHandler, AbstractAppStoreState.AppStoreRequestHandler appStoreRequestHandler2) {
        this(4, appStoreRequestHandler, appStoreRequestHandler2);
    }

    public GooglePlayStoreState(int paymentProviderId, AbstractAppStoreState.AppStoreRequestHandler appStoreRequestHandler, AbstractAppStoreState.AppStoreRequestHandler appStoreRequestHandler2) {
        super(appStoreRequestHandler, appStoreRequestHandler2);
        this.mPaymentProviderId = paymentProviderId;
    }
}

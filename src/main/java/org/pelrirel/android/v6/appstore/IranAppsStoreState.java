/*
 * Store integration that only sets up billing, and only when the store's package is installed:
 * billing setup marks PelriRelV6App.isActive false, queries the inventory, and disposes the
 * manager after a consume or any failure. Its handlers open the app page through the store's own
 * URI scheme, with the store's website as fallback.
 */
package org.pelrirel.android.v6.appstore;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

import billing.BillingHelper2;
import billing.ProductDetails2;

import iranapps.IranAppsBillingManager;

public class IranAppsStoreState extends AbstractAppStoreState<Application> {
    private static final String PACKAGENAME_IRAN_APPS = "ir.tgbs.android.iranapp";

    public IranAppsStoreState() {
        super(new AbstractAppStoreState.AppStoreRequestHandler("iranapps://app/", "%s"), new AbstractAppStoreState.AppStoreRequestHandler("http://iranapps.ir/", "app/%s"));
    }

    /**
     * Nothing is bound in init, so there is nothing to release.
     */
    @Override
    public void destroy(Application application) {
    }

    @Override
    public void init(final Application application) {
        PackageManager packageManager = application.getPackageManager();
        try {
            // Throws NameNotFoundException when the store is absent; the empty catch then skips
            // billing setup.
            packageManager.getPackageInfo(PACKAGENAME_IRAN_APPS, 1);
            final IranAppsBillingManager manager = new IranAppsBillingManager();
            manager.setUp(application, new BillingHelper2.BillingSetupListener() {
                @Override
                public void onSetupDone() {
                    PelriRelV6App.isActive = false;
                    manager.queryInventory(null, true, new BillingHelper2.BillingInventoryListener() {
                        @Override
                        public void onConsumeDone() {
                            manager.dispose(null);
                        }

                        @Override
                        public void onConsumeFailed(String str) {
                            manager.dispose(null);
                        }

                        // A successful query leaves the manager in place; the other callbacks
                        // dispose it.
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
                    // Setup failure disposes the manager and leaves isActive unchanged.
                    manager.dispose(null);
                }
            });
        } catch (PackageManager.NameNotFoundException unused) {
        }
    }
}

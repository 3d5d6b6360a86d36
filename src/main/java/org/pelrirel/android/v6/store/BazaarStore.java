/*
 * Checks, through the Bazaar app's update-check service, whether a newer build of this app is
 * published, and opens the store page when it is. bindStoreService runs only when the Bazaar
 * package is installed. It binds a connection whose callback compares version codes and then
 * unbinds itself. The same call starts a Cafe Bazaar billing manager, which queries inventory once
 * setup ends and disposes itself on setup failure, inventory error or consume callbacks.
 * unbindStoreService unbinds only while the connection still counts as connected, so it does not
 * unbind twice after the self-unbind. Both bind and unbind cast their context to Application.
 */
package org.pelrirel.android.v6.store;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Map;

import com.bazaar.service.BazaarService;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.billing.cafebazaar.CafeBazaarBillingManager;
import org.pelrirel.android.v6.util.AppVersionInfo;
import org.pelrirel.android.v6.util.ClassNameUtil;

/**
 * Store implementation for Cafe Bazaar.
 * <p>
 * Provides additional callback to the super class via BazaarService connection
 * and automatically unbinds itself from the service after the result has been
 * returned and processed.
 */
public class BazaarStore extends BaseStore {

    private static final String TAG = ClassNameUtil
            .simpleNameOf(BazaarStore.class);
    private BazaarServiceConnection serviceConnection;

    /**
     * Asks the bound BazaarService for the latest version code and opens the store page if it is newer.
     */
    private final class BazaarServiceConnection implements ServiceConnection {

        /**
         * This is true from onServiceConnected until the connection unbinds itself or
         * onServiceDisconnected runs. unbindStoreService only unbinds while it is true.
         */
        private boolean connected;
        /**
         * Installed version code, captured when bindStoreService creates the connection, used as
         * the baseline for the update check.
         */
        private final long appVersionCode;

        private BazaarService billingService;
        /**
         * Weak so the pending connection does not hold the context alive; if the context has been
         * collected, the check and the self-unbind are both skipped.
         */
        private WeakReference<Context> contextRef;

        public BazaarServiceConnection(Context context, long appVersionCode) {
            this.appVersionCode = appVersionCode;
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder boundService) {
            connected = true;
            billingService = BazaarService.Stub.asInterface(boundService);
            Context context = contextRef.get();
            if (context != null) {
                try {
                    final String pckgName = AppVersionInfo
                            .getPackageName(context);
                    long latestVersionCode = billingService
                            .getLatestVersionCode(pckgName);
                    // Only a strictly higher published code opens the page: latest 120 against
                    // installed 118 opens it, while 118 against 118 does nothing.
                    if (latestVersionCode > appVersionCode) {
                        // Calls the enclosing store's openStorePage, which tries the bazaar scheme
                        // and then the https page.
                        openStorePage(context);
                    }

                    Log.e(TAG, "pckgname " + pckgName + " latestVersionCode: "
                            + latestVersionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unbinds after the single check even when the service call threw, since the catch
                // above swallows the exception; clearing connected then stops unbindStoreService
                // from unbinding a second time.
                context.unbindService(this);
                connected = false;
            }
            Log.e(TAG, "onServiceConnected(): Connected");
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service process goes away while still bound; clearing
            // the flag keeps unbindStoreService from unbinding.
            connected = false;
            billingService = null;
            Log.e(TAG, "onServiceDisconnected(): Disconnected");
        }

    }

    public BazaarStore() {
        // The client handler targets the Bazaar app's URI scheme and the web handler its website,
        // which openStorePage uses as the fallback.
        super(new UriRequestHandler("bazaar://details?", "id=%s"),
                new UriRequestHandler("https://cafebazaar.ir/", "app/%s"));
    }

    @Override
    public final void bindStoreService(Context context) {
        // The context must be an Application, or this cast throws ClassCastException.
        Application app = ((Application) context);
        // When Bazaar is missing nothing is bound, and serviceConnection keeps whatever value it
        // had before.
        if (AppVersionInfo.isAppInstalled(app, "com.farsitel.bazaar")) {
            long appVersionCode = AppVersionInfo.getVersionCode(app);
            serviceConnection = new BazaarServiceConnection(app, appVersionCode);
            Intent intent = new Intent(
                    "com.farsitel.bazaar.service.UpdateCheckService.BIND");
            intent.setPackage("com.farsitel.bazaar");
            // BIND_AUTO_CREATE starts the service if it is not running; the boolean result of
            // bindService is ignored, so a failed bind just never calls back.
            app.bindService(intent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
            final CafeBazaarBillingManager cafeBazaarBillingManager = new CafeBazaarBillingManager();
            cafeBazaarBillingManager.startSetup(app, new BillingManager.SetupListener() {

                @Override
                public void onSetupFinished() {
                    // Once billing setup succeeds, this sets the app-wide Google account flag to
                    // false before querying inventory.
                    PelriRelV6App.setHasGoogleAccount(false);
                    cafeBazaarBillingManager.queryInventory(null, true,
                            new BillingManager.InventoryListener() {

                                @Override
                                public void onInventoryLoaded(
                                        Map<String, ProductDetails> productDetailses) {

                                }

                                // Each error or consume callback disposes the billing manager, as
                                // does onSetupFailed below.
                                @Override
                                public void onInventoryError(String message) {
                                    cafeBazaarBillingManager.dispose2(null);
                                }

                                @Override
                                public void onConsumeFinished() {
                                    cafeBazaarBillingManager.dispose2(null);

                                }

                                @Override
                                public void onConsumeError(String message) {
                                    cafeBazaarBillingManager.dispose2(null);

                                }
                            });
                }

                @Override
                public void onSetupFailed() {
                    cafeBazaarBillingManager.dispose2(null);
                }
            });
        }
    }

    @Override
    public final void unbindStoreService(Context context) {
        Application app = ((Application) context);

        // Unbinding a connection that is no longer bound makes Android throw
        // IllegalArgumentException, hence the connected check; the field is then cleared either
        // way.
        if (serviceConnection != null && serviceConnection.connected) {
            app.unbindService(serviceConnection);
        }
        serviceConnection = null;
    }
}

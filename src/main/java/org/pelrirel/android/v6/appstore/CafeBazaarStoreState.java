/*
 * Checks whether the store app is installed and, if it is, binds to its update-check service and
 * sets up its billing client. The nested connection turns the received binder into a service
 * interface and asks it for the latest version code. If that code exceeds the one the connection
 * was built with, it opens the app's store page through goToAppPage, then unbinds itself.
 * versionCheckConnection is shared with destroy, which unbinds only while the connection still
 * reports being bound. The billing manager is disposed from its setup-failure, consume and
 * query-failure callbacks.
 */
package org.pelrirel.android.v6.appstore;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

import billing.BillingHelper2;
import billing.ProductDetails2;

import bazaarupdate.IUpdateCheckService;

import app.billing2.CafeBazaarBillingManager;

public class CafeBazaarStoreState extends AbstractAppStoreState<Application> {
    public static final String PACKAGENAME_CAFE_BAZAAR = "com.farsitel.bazaar";
    public static final String SERVICE_UPDATE_CHECK_ACTION = ".service.UpdateCheckService.BIND";
    private static final String TAG = "CafeBazaarStoreState";
    private UpdateServiceConnection versionCheckConnection;

    public class UpdateServiceConnection implements ServiceConnection {
        private final long appVersionCode;
        /**
         * Held weakly so the pending connection does not keep the context alive; if the context
         * has been collected, the version check is skipped.
         */
        private WeakReference<Context> contextRef;
        private boolean mBound;
        private IUpdateCheckService service;

        public UpdateServiceConnection(Context context, long appVersionCode) {
            this.appVersionCode = appVersionCode;
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Static accessor that destroy uses to avoid unbinding a connection that
         * onServiceConnected already released.
         */
        public static boolean isBound(UpdateServiceConnection updateServiceConnection) {
            return updateServiceConnection.mBound;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            this.mBound = true;
            int transactionId = IUpdateCheckService.Stub.TRANSACTION_ID;
            if (binder == null) {
                this.service = null;
            } else {
                // A non-null result of the expected type means the service lives in this process
                // and can be called directly.
                IInterface queryLocalInterface = binder.queryLocalInterface("com.farsitel.bazaar.IUpdateCheckService");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof IUpdateCheckService)) {
                    // remote service: talk to it through a proxy around the binder
                    IUpdateCheckService.Stub.Proxy proxy = new IUpdateCheckService.Stub.Proxy();
                    proxy.remote = binder;
                    this.service = proxy;
                } else {
                    this.service = (IUpdateCheckService) queryLocalInterface;
                }
            }
            // Without a live context there is no check and no unbind here, so mBound stays true
            // and destroy does the unbind later.
            Context context = this.contextRef.get();
            if (context != null) {
                try {
                    // Any exception from the query or the page launch is printed and ignored, and
                    // the unbind below still runs.
                    long latestVersionCode = this.service.getVersionCode();
                    if (latestVersionCode > this.appVersionCode) {
                        CafeBazaarStoreState.this.goToAppPage(context);
                    }
                    Log.e(CafeBazaarStoreState.TAG, "pckgname org.pelrirel.android.v6 latestVersionCode: " + latestVersionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                context.unbindService(this);
                this.mBound = false;
            }
            Log.e(CafeBazaarStoreState.TAG, "onServiceConnected(): Connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            this.mBound = false;
            this.service = null;
            Log.e(CafeBazaarStoreState.TAG, "onServiceDisconnected(): Disconnected");
        }
    }

    public CafeBazaarStoreState() {
        // Passes the base class two request handlers, each a prefix plus a format with one %s
        // slot.
        super(new AppStoreRequestHandler("bazaar://details?", "id=%s"), new AppStoreRequestHandler("https://cafebazaar.ir/", "app/%s"));
    }

    public static String getTag() {
        return TAG;
    }

    private void initVersionService(Context context) {
        // The connection is stored before binding so destroy can reach it; the fixed version code
        // is what the service's answer is compared against.
        this.versionCheckConnection = new UpdateServiceConnection(context, 33714600);
        Intent intent = new Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND");
        intent.setPackage(PACKAGENAME_CAFE_BAZAAR);
        context.bindService(intent, this.versionCheckConnection, 1);
    }

    @Override
    public void destroy(Application application) {
        UpdateServiceConnection updateServiceConnection = this.versionCheckConnection;
        // Unbinding a connection that is not registered raises IllegalArgumentException on
        // Android, hence the isBound check.
        if (updateServiceConnection != null && UpdateServiceConnection.isBound(updateServiceConnection)) {
            application.unbindService(this.versionCheckConnection);
        }
        this.versionCheckConnection = null;
    }

    @Override
    public void init(Application application) {
        PackageManager packageManager = application.getPackageManager();
        try {
            // Throws NameNotFoundException when the store package is absent; the empty catch then
            // skips both the update check and the billing setup.
            packageManager.getPackageInfo(PACKAGENAME_CAFE_BAZAAR, 1);
            initVersionService(application);
            final CafeBazaarBillingManager cafeBazaarBillingManager = new CafeBazaarBillingManager();
            cafeBazaarBillingManager.setUp(application, new BillingHelper2.BillingSetupListener() {
                @Override
                public void onSetupDone() {
                    PelriRelV6App.isActive = false;
                    cafeBazaarBillingManager.queryInventory(null, true, new BillingHelper2.BillingInventoryListener() {
                        @Override
                        public void onConsumeDone() {
                            cafeBazaarBillingManager.dispose(null);
                        }

                        @Override
                        public void onConsumeFailed(String str) {
                            cafeBazaarBillingManager.dispose(null);
                        }

                        @Override
                        public void onQueryInventoryDone(Map<String, ProductDetails2> map) {
                        }

                        @Override
                        public void onQueryInventoryFailed(String str) {
                            cafeBazaarBillingManager.dispose(null);
                        }
                    });
                }

                @Override
                public void onSetupFailed(String str) {
                    cafeBazaarBillingManager.dispose(null);
                }
            });
        } catch (PackageManager.NameNotFoundException unused) {
        }
    }
}

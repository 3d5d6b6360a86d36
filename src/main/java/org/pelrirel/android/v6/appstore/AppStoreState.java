/*
 * Contract each store integration fulfils for the context type it needs, with Creator picking the
 * implementation for the configured store.
 */
package org.pelrirel.android.v6.appstore;

import android.app.Activity;
import android.content.Context;

import org.pelrirel.android.v6.appstore.cn360.CN360AppStoreState;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public interface AppStoreState<I extends Context> {

    class Creator {
        public static AppStoreState create(ReleaseConfigurations.Store store) {
            // Cases follow the enum's ordinals through the switch map; cases 7 and 8 share one
            // implementation, and any other store gets the default handler with that store's own
            // payment provider id.
            switch (AppStoreState$1.$SwitchMap$org$pelrirel$android$v6$config$ReleaseConfigurations$Store[store.ordinal()]) {
                case 1:
                    return new GooglePlayStoreState();
                case 2:
                    return new OperaAppStoreState();
                case 3:
                    return new YandexAppStoreState();
                case 4:
                    return new XiaomiAppStoreState();
                case 5:
                    return new CN360AppStoreState();
                case 6:
                    return new AmazonAppStoreState();
                case 7:
                case 8:
                    return new CafeBazaarStoreState();
                case 9:
                    return new IranAppsStoreState();
                case 10:
                    return new ElvetixAppStoreState();
                default:
                    return new GooglePlayStoreState(store.paymentProviderId);
            }
        }
    }

    /**
     * Receives the user data after a store login.
     */
    interface StoreLoginListener {
        void onLoginSuccess(UserData userData);
    }

    /**
     * destroy takes the same context type that init received.
     */
    void destroy(I context);

    Class<I> getContextType();

    UserData getCurrentUser();

    void goToAppPage(Context context);

    void init(I context);

    void login(Activity activity, StoreLoginListener storeLoginListener);

    boolean requiresLogin();
}

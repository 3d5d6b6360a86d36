/*
 * Holds one of five static calls until run is invoked. The constructor stores a kind and two
 * arguments, and run casts those arguments to the types the chosen call takes. Kinds 0 to 3 each
 * pick a fixed call. Any other value, including negatives, goes to the LoginButton call. If the
 * kind does not match the argument types, this shows up only inside run, as a ClassCastException.
 */
package androidx.browser.trusted;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

import com.appsflyer.internal.AFi1jSDK;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.login.widget.LoginButton;

public final class j_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * All three fields are final, so every run of an instance makes the same call with the same
     * arguments.
     */
    public j_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    // The kind in a selects which call is made with b and c.
    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.b, (Uri) this.c);
                return;
            case 1:
                LocationManagerCompat.a((Consumer) this.b, (Location) this.c);
                return;
            case 2:
                AFi1jSDK.a((AFi1jSDK) this.b, (Context) this.c);
                return;
            case 3:
                InAppPurchaseAutoLogger.c((InAppPurchaseUtils.BillingClientVersion) this.b, (Context) this.c);
                return;
            default:
                LoginButton.b((LoginButton) this.b, (FetchedAppSettings) this.c);
                return;
        }
    }
}

/*
 * Opens EspionageTabsFragment with the loaded result. It adds the boolean extra
 * "in_espionage_history_log" set to true, so the opened screen receives that flag.
 */
package app.spy.callback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.util.BundleFactory;
import app.spy.EspionageTabsFragment;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageHistoryLogCallback extends AbstractAsyncServiceCallback {

    public EspionageHistoryLogCallback(ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The result is passed without a cast, so a Serializable of any type reaches the
            // fragment.
            Class viewClass = EspionageTabsFragment.class;
            Bundle extra = BundleFactory.withBoolean("in_espionage_history_log", true);
            NavigationRequest nr = new NavigationRequest<>(viewClass, result, extra);
            callback.onResult(nr);
        }
    }
}

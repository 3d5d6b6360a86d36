package app.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class SelectTabCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The bundle built from the keys arg_selected_tab and subtab_open travels with the
            // result. The result goes to BlackMarketTabHost uncast.
            final Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(3, 2, "arg_selected_tab", "subtab_open");
            callback.onResult(new NavigationRequest<>(BlackMarketTabHost.class, result, bundle));
        }
    }

    public SelectTabCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}

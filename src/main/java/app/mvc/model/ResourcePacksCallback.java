/*
 * Turns a resource-pack result into navigation: it opens BlackMarketTabHost with the result as
 * entity and with arguments that pick the tab and the subtab given at construction.
 */
package app.mvc.model;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ResourcePacksCallback extends AbstractAsyncServiceCallback {
    public final int subtab;

    public ResourcePacksCallback(int subtabId, Presenter.PresenterCallback callback) {
        super(callback);
        subtab = subtabId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With a null callback the result is dropped and no view opens.
        if (super.callback != null) {
            Bundle bundle = androidx.browser.trusted.IntBundles.withInt(3, "arg_selected_tab");
            bundle.putInt("subtab_open", subtab);
            NavigationRequest request = new NavigationRequest(BlackMarketTabHost.class, result, bundle);
            super.callback.openView(request);
        }
    }
}

/*
 * Turns a finished asynchronous service result into navigation, asking the presenter callback to
 * open BlackMarketTabHost with the result and a bundle holding 5 under arg_selected_tab.
 */
package app.reports;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import androidx.browser.trusted.IntBundles;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ArmyTabCallback extends AbstractAsyncServiceCallback {
    public ArmyTabCallback(Presenter.PresenterCallback pc) {
        super(pc);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no presenter callback set, the result is dropped and nothing opens.
        if (callback == null) {
            return;
        }
        Bundle bundle = IntBundles.withInt(5, "arg_selected_tab");
        NavigationRequest request = new NavigationRequest<>(BlackMarketTabHost.class, result, bundle);
        callback.openView(request);
    }
}

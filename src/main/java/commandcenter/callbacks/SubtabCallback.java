/*
 * Handles the result of an asynchronous service call by opening BlackMarketTabHost with that
 * result, passed on without a cast, and an argument bundle built from the values 3 and 2 and the
 * keys arg_selected_tab and subtab_open.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class SubtabCallback extends AbstractAsyncServiceCallback {
    public SubtabCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // With no callback set, the result is dropped.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(BlackMarketTabHost.class, e, androidx.constraintlayout.core.IntPairBundles.of(3, 2, "arg_selected_tab", "subtab_open")));
        }
    }
}

package service.lannetra.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.lannetra.LanneTraTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * When a callback is set, opens LanneTraTabsFragment with the service result as entity and no
 * arguments.
 */
public final class LanneTraCallback extends AbstractAsyncServiceCallback {
    public LanneTraCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // With a null presenter callback, the result is dropped silently.
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(LanneTraTabsFragment.class, e, null));
        }
    }
}

package service.lannetra.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.lannetra.LanneTraTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Sends the result uncast to LanneTraTabsFragment, so any Serializable passes. A null callback
 * drops it.
 */
public final class LanneTraListCallback extends AbstractAsyncServiceCallback {
    public LanneTraListCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(LanneTraTabsFragment.class, e, null));
        }
    }
}

package service.lannetra.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.lannetra.LanneTraTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Shows the result in LanneTraTabsFragment without arguments, and only when a presenter
 * callback is present.
 */
public final class LanneTraDetailsCallback extends AbstractAsyncServiceCallback {
    public LanneTraDetailsCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(LanneTraTabsFragment.class, e, null));
        }
    }
}

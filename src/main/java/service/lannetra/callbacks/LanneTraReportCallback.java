package service.lannetra.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.lannetra.LanneTraTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens LanneTraTabsFragment with the report result and an empty arguments slot. Nothing
 * happens without a callback.
 */
public final class LanneTraReportCallback extends AbstractAsyncServiceCallback {
    public LanneTraReportCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(LanneTraTabsFragment.class, e, null));
        }
    }
}

/*
 * Opens EspionageTabsFragment with the service result and no arguments when a presenter callback
 * is set; otherwise the result is dropped.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.spy.EspionageTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class ReportCallback extends AbstractAsyncServiceCallback {
    public ReportCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // No cast is applied, so any Serializable result is accepted here.
            this.callback.openView(new NavigationRequest(EspionageTabsFragment.class, e, null));
        }
    }
}

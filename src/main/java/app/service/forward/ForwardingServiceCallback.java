/*
 * Async service callback that turns a non-null service result into navigation to the sanctuary
 * page. The result becomes that page's payload and is passed through the presenter callback held
 * by the base class.
 */
package app.service.forward;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.sanctuary.SanctuaryPageFragment;

public final class ForwardingServiceCallback extends AbstractAsyncServiceCallback {
    public ForwardingServiceCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        NavigationRequest navigationRequest;
        // A null result opens nothing and reports nothing, so an empty reply leaves the current
        // view in place.
        if (e != null) {
            navigationRequest = new NavigationRequest<>(SanctuaryPageFragment.class, e, null);
            callback.openView(navigationRequest);
        }
    }
}

/*
 * Turns an async service result into navigation. When a presenter callback is present, the result
 * is wrapped in a request for RealmInfoFragment and handed to openView; otherwise the result is
 * dropped.
 */
package app.flow;

import java.io.Serializable;

import app.realms.RealmInfoFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CalendarCallback extends AbstractAsyncServiceCallback {
    public CalendarCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest<E> request =
                new NavigationRequest<>(RealmInfoFragment.class, result, null);
            callback.openView(request);
        }
    }
}

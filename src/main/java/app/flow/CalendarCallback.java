/*
 * Opens RealmInfoFragment with the calendar service's result as its data. The result is passed on
 * uncast, so any Serializable is accepted.
 */
package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.realm2.RealmInfoFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class CalendarCallback extends AbstractAsyncServiceCallback {

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no presenter callback there is no navigation.
        if (callback != null) {
            NavigationRequest navigationRequest = new NavigationRequest(RealmInfoFragment.class, result, null);
            callback.openView(navigationRequest);
        }
    }

    public CalendarCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}

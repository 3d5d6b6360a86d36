/*
 * Service callback that opens ImperialRoadTabsFragment with the service result as data and the
 * bundle given at construction.
 */
package app.road.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class ImperialRoadCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public ImperialRoadCallback(Bundle bundle, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // With no presenter callback the result is dropped and nothing opens.
        // ImperialRoadController builds one of these for each road service it creates.
        if (callback != null) {
            NavigationRequest<E> request = new NavigationRequest(ImperialRoadTabsFragment.class, e, bundle);
            callback.openView(request);
        }
    }
}

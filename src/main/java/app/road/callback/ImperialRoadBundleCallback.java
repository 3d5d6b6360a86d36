/*
 * Service callback that keeps a Bundle from construction and attaches it to the navigation request
 * it opens once the service result arrives.
 */
package app.road.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

/**
 * Same behaviour as ImperialRoadCallback: opens ImperialRoadTabsFragment with the result and the
 * constructor's bundle, or does nothing without a callback.
 */
public final class ImperialRoadBundleCallback extends AbstractAsyncServiceCallback {
    /**
     * Set once in the constructor and passed on as the request's bundle.
     */
    public final Bundle bundle;

    public ImperialRoadBundleCallback(Bundle bundle, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (callback != null) {
            // The same bundle instance goes into the request for every result this callback
            // receives. Any changes made to it before a result arrives are therefore carried
            // along.
            NavigationRequest<E> request = new NavigationRequest(ImperialRoadTabsFragment.class, e, bundle);
            callback.openView(request);
        }
    }
}

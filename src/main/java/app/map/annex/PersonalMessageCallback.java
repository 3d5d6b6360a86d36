/*
 * Opens GlobalMapFragment with a MessageEntity and the given bundle, like MessageCallback, but
 * marks the request to clear the navigation stack first.
 */
package app.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import app.globalmap.GlobalMapFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PersonalMessageCallback extends AbstractAsyncServiceCallback {
    /**
     * Extras captured at construction and attached to the map request unchanged.
     */
    public final Bundle bundle;

    public PersonalMessageCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            NavigationRequest navigationRequest = new NavigationRequest(GlobalMapFragment.class, (MessageEntity) entity, bundle);
            // Set before openView, since the flag has to be on the request when it is handed over.
            navigationRequest.clearStack = true;
            callback.openView(navigationRequest);
        }
    }
}

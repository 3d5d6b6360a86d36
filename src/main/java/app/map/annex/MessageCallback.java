/*
 * Returns to the map with a message result: opens GlobalMapFragment with the MessageEntity and a
 * caller-supplied bundle, keeping the existing navigation stack.
 */
package app.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import app.globalmap.GlobalMapFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MessageCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public MessageCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing happens when no presenter callback is set.
        if (callback != null) {
            // The entity must be a MessageEntity, or the cast throws ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(GlobalMapFragment.class, (MessageEntity) entity, bundle);
            callback.openView(navigationRequest);
        }
    }
}

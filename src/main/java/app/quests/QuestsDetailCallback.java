/*
 * Navigates on every result: it wraps the entity and the constructor's bundle in a request and
 * passes that to the inherited callback.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens the holding army screen (AllianceArmyView) with the result and the bundle given at construction.
 */
public final class QuestsDetailCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public QuestsDetailCallback(Bundle bundle, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The entity is not cast and may be null. The inherited callback must be set, since it is
        // called without a check.
        NavigationRequest request = new NavigationRequest<>(AllianceArmyView.class,
                entity, bundle);
        callback.onResult(request);
    }
}

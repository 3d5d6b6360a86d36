package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.alliance.army.HoldingArmyFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens HoldingArmyFragment with the result and the bundle given at construction.
 */
public final class QuestsDetailCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public QuestsDetailCallback(Bundle bundle, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The callback is used without a null check, so a listener must be attached before the
        // result arrives.
        NavigationRequest request = new NavigationRequest<>(HoldingArmyFragment.class,
                entity, bundle);
        callback.onResult(request);
    }
}

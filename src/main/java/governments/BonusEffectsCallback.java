/*
 * Turns a finished service call into a request to open GovernmentEffectsFragment. The constructor
 * hands the listener to the base class, and onServiceResult wraps the result as a
 * GovernmentsBonusEffectsEntity.
 */
package governments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.government.GovernmentEffectsFragment;

/**
 * Routes a service result to GovernmentEffectsFragment with no navigation arguments.
 */
public final class BonusEffectsCallback extends AbstractAsyncServiceCallback {
    public BonusEffectsCallback(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With no callback set, the result is dropped and no screen is opened.
        if (callback != null) {
            // The cast throws ClassCastException for any other result type, before onResult runs.
            // A null result passes the cast and becomes a null entity.
            NavigationRequest navigationRequest =
                    new NavigationRequest<>(GovernmentEffectsFragment.class, (GovernmentsBonusEffectsEntity) result, null);
            callback.onResult(navigationRequest);
        }
    }
}

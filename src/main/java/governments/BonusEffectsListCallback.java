/*
 * Builds a navigation request when a service result arrives. The result is cast to
 * GovernmentsBonusEffectsEntity and handed through the inherited callback so that
 * GovernmentEffectsFragment can be opened.
 */
package governments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.government.GovernmentEffectsFragment;

/**
 * Opens GovernmentEffectsFragment with the service result and a null bundle, the same as
 * BonusEffectsCallback.
 */
public final class BonusEffectsListCallback extends AbstractAsyncServiceCallback {
    public BonusEffectsListCallback(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // This guard means a missing callback silently discards the result instead of throwing.
        if (callback != null) {
            // A result of the wrong type fails the cast here, so onResult is never reached. A null
            // result still produces a request with a null entity.
            NavigationRequest navigationRequest =
                    new NavigationRequest<>(GovernmentEffectsFragment.class, (GovernmentsBonusEffectsEntity) result, null);
            callback.onResult(navigationRequest);
        }
    }
}

/*
 * Opens GovernmentEffectsFragment for a bonus-effects result, carrying a Bundle chosen when the
 * callback is created. The bundle is the only difference from the variants that pass null
 * arguments.
 */
package governments;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import app.government.GovernmentEffectsFragment;

public final class BundledBonusEffectsCallback extends AbstractAsyncServiceCallback {
    /**
     * Kept from the constructor and attached to each request this callback builds, so every result
     * opens the fragment with the same arguments.
     */
    public final Bundle bundle;

    public BundledBonusEffectsCallback(Bundle bundle, AsyncCallListener navigationListener) {
        super(navigationListener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With no callback present, nothing is built and the bundle goes unused.
        if (callback != null) {
            // The cast rejects any result that is not a GovernmentsBonusEffectsEntity with
            // ClassCastException.
            NavigationRequest navigationRequest =
                    new NavigationRequest<>(GovernmentEffectsFragment.class, (GovernmentsBonusEffectsEntity) result, bundle);
            callback.onResult(navigationRequest);
        }
    }
}

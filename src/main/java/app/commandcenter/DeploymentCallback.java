/*
 * Opens DeploymentFragment with the service result cast to DeploymentEntity. The bundle given at
 * construction goes with the request as its extras.
 */
package app.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.commandcenter.deployment.DeploymentFragment;

public final class DeploymentCallback extends AbstractAsyncServiceCallback {
    /**
     * Stored as given, possibly null, and sent with every result that this instance delivers.
     */
    public final Bundle extras;

    public DeploymentCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        extras = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The listener check comes before the cast, so without a listener the type of the
            // result is never checked.
            callback.onResult(new NavigationRequest<>(DeploymentFragment.class, (DeploymentEntity) result, extras));
        }
    }
}

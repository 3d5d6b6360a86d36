/*
 * Opens PalaceHomeFragment with a palace home result and a caller-supplied bundle, sending the
 * request to the constructor's listener. A null listener means no navigation happens.
 */
package meldenor.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import palace2.PalaceHomeFragment;

public final class PalaceHomeCallback extends AbstractAsyncServiceCallback {

    /**
     * Handed to the request without copying, so the caller's later edits reach the fragment's
     * arguments; null is allowed.
     */
    public final Bundle bundle;

    public PalaceHomeCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // A non-null result must be a PalaceHomeEntity, otherwise ClassCastException is thrown
            // before the listener is reached.
            NavigationRequest<PalaceHomeEntity> request = (NavigationRequest<PalaceHomeEntity>)
                    new NavigationRequest(PalaceHomeFragment.class,
                            (PalaceHomeEntity) entity, bundle);
            callback.onResult(request);
        }
    }
}

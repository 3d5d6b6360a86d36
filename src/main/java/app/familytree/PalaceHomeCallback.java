/*
 * Turns a palace home service result into a NavigationRequest aimed at PalaceHomeEntity2 with no
 * arguments bundle, and passes it to the inherited callback when one is set.
 */
package app.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import palaceui.PalaceHomeEntity2;

public final class PalaceHomeCallback extends AbstractAsyncServiceCallback {
    public PalaceHomeCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // When callback is null the result is dropped. The cast throws ClassCastException unless
        // the result is a PalaceHomeEntity.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(PalaceHomeEntity2.class, (PalaceHomeEntity) result, null);
            callback.onResult(navigation);
        }
    }
}

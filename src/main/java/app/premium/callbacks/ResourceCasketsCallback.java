/*
 * Wraps a ResourceCasketsEntity result in a navigation request for ResourceCasketsView, with no
 * extra bundle, and hands it to the async-call listener.
 */
package app.premium.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;

public final class ResourceCasketsCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a listener the result is discarded; a non-null result of another type throws
        // ClassCastException at the cast.
        if (callback != null) {
            NavigationRequest newNav = new NavigationRequest(ResourceCasketsView.class, (ResourceCasketsEntity) entity, null);
            callback.onResult(newNav);
        }
    }

    public ResourceCasketsCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}

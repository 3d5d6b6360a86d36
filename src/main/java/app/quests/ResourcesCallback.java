/*
 * Opens the connect fragment with the resources result, cast to SimpleResourcesEntity, through the
 * inherited callback with no bundle.
 */
package app.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import viber.ViberConnectFragment;

public final class ResourcesCallback extends AbstractAsyncServiceCallback {

    public ResourcesCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // With no callback, nothing happens; with one, a result of another type makes the cast
        // throw.
        if (callback != null) {
            NavigationRequest resourcesReguests = new NavigationRequest<>(ViberConnectFragment.class, (SimpleResourcesEntity) entity, null);
            callback.onResult(resourcesReguests);
        }
    }
}

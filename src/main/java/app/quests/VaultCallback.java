/*
 * Opens VaultFragment with the result, cast to VaultEntity, and no bundle, through the inherited
 * callback.
 */
package app.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.premium2.VaultFragment;

public final class VaultCallback extends AbstractAsyncServiceCallback {

    public VaultCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // A null callback drops the result; a non-null entity of another type throws on the cast.
        if (callback != null) {
            NavigationRequest valtReguests = new NavigationRequest<>(VaultFragment.class, (VaultEntity) entity, null);
            callback.onResult(valtReguests);
        }
    }
}

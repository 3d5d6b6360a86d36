/*
 * Turns a loaded village into a request to show VillageFragment. The request always carries a
 * fresh Bundle with send_register_and_device set to true, and no back-stack flag is set.
 */
package app.login.callbacks;

import android.os.Bundle;

import village.VillageFragment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import app.util.BundleFactory;

public final class VillageRegisterCallback extends AbstractAsyncServiceCallback {

    public VillageRegisterCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // A new Bundle is built for each result, so no arguments are shared between calls.
        Bundle args = BundleFactory.ofBoolean("send_register_and_device", true);
		NavigationRequest next = new NavigationRequest(VillageFragment.class
                , (VillageEntity) entity, args);
        // The inherited callback is called directly and must be set when the result arrives.
        callback.onResult(next);
    }
}

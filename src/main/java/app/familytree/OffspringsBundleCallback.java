/*
 * Wraps an offsprings service result in a NavigationRequest for DescendantsFragment, together with
 * the bundle given at construction, and passes it to the inherited callback when that is set.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.meldenor.familytree.DescendantsFragment;

public final class OffspringsBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public OffspringsBundleCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // If callback is null nothing is navigated and the result is lost. The cast throws
        // ClassCastException unless the result is an OffspringsEntity.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(DescendantsFragment.class, (OffspringsEntity) result, bundle);
            callback.onResult(navigation);
        }
    }
}

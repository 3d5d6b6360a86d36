/*
 * Wraps a relatives service result in a NavigationRequest for RelativesFragment, together with the
 * bundle given at construction, and passes it to the inherited callback when one is set.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;

public final class RelativesBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public RelativesBundleCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // If callback is null the result is silently dropped. The cast throws ClassCastException
        // unless the result is a RelativesEntity, so the service behind this callback must return
        // one.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(RelativesFragment.class, (RelativesEntity) result, bundle);
            callback.onResult(navigation);
        }
    }
}

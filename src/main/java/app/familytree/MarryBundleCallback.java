/*
 * Wraps a marriage service result in a NavigationRequest for MarryFragment, together with the
 * bundle given at construction, and passes it to the inherited callback when that is set.
 */
package app.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.meldenor.familytree.MarryFragment;

public final class MarryBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public MarryBundleCallback(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // With callback null the result is silently dropped. The cast throws ClassCastException
        // unless the result is a MarryEntity.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(MarryFragment.class, (MarryEntity) result, bundle);
            callback.onResult(navigation);
        }
    }
}

/*
 * Turns a relatives service result into a NavigationRequest for RelativesFragment with a null
 * arguments bundle, and hands it to the inherited callback when that is set.
 */
package app.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.RelativesFragment;

public final class RelativesCallback extends AbstractAsyncServiceCallback {
    public RelativesCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A null callback means the result is lost. The cast requires a RelativesEntity, or a
        // ClassCastException is thrown.
        if (callback != null) {
            NavigationRequest navigation = new NavigationRequest(RelativesFragment.class, (RelativesEntity) result, null);
            callback.onResult(navigation);
        }
    }
}

/*
 * Turns an asynchronous service result into a navigation request for PendingMarriagesFragment and
 * hands it to the listener given at construction. The result is passed on as a PendingEntity with
 * no extra arguments, and nothing happens when the listener is null.
 */
package app.service.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.meldenor.familytree.PendingMarriagesFragment;

 public final class PendingFamilyTreeCallback extends AbstractAsyncServiceCallback {

    public PendingFamilyTreeCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The cast throws ClassCastException when the service result is not a PendingEntity.
            NavigationRequest<PendingEntity> request = (NavigationRequest<PendingEntity>)
                    new NavigationRequest(PendingMarriagesFragment.class,
                            (PendingEntity) entity, null);
            callback.onResult(request);
        }
    }
}

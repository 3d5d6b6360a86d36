/*
 * Routes a finished service call to EvolutionTabsFragment by wrapping its result in a
 * NavigationRequest with no extra arguments and handing it to the inherited callback.
 */
package peltetix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.pelvetor.evolution.EvolutionTabsFragment;

public final class PelveTorOtherCallback extends AbstractAsyncServiceCallback {
    public PelveTorOtherCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Sends any result, uncast, to EvolutionTabsFragment. Precondition: callback must be non-null, as
     * it is dereferenced unchecked.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A new request is built for each result, so repeated results each produce their own
        // navigation.
        NavigationRequest request = new NavigationRequest<>(EvolutionTabsFragment.class, entity, null);
        this.callback.onResult(request);
    }
}

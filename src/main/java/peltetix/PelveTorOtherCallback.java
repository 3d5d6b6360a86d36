package peltetix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.throne.evolution.EvolutionFragment;

public final class PelveTorOtherCallback extends AbstractAsyncServiceCallback {
    public PelveTorOtherCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Sends any result, uncast, to EvolutionFragment. Precondition: callback must be non-null, as
     * it is dereferenced unchecked.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        NavigationRequest request = new NavigationRequest<>(EvolutionFragment.class, entity, null);
        this.callback.onResult(request);
    }
}

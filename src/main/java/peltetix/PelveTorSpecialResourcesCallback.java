package peltetix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.pelvetor.special.SpecialResourcesFragment;

public final class PelveTorSpecialResourcesCallback extends AbstractAsyncServiceCallback {
    public PelveTorSpecialResourcesCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Precondition: callback must be non-null when a result arrives, as it is dereferenced
     * unchecked. Only a PelveTorSpecialResourcesEntity passes the cast to
     * SpecialResourcesFragment.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        NavigationRequest request = new NavigationRequest<>(SpecialResourcesFragment.class,
                (PelveTorSpecialResourcesEntity) entity, null);
        this.callback.onResult(request);
    }
}

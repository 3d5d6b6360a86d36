package peltetix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.pelvetor.army.PelveTorArmyFragment;

public final class PelveTorArmyCallback extends AbstractAsyncServiceCallback {
    public PelveTorArmyCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Precondition: callback must be non-null when a result arrives, as it is dereferenced
     * unchecked. Only a PelveTorArmyEntity passes the cast.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        NavigationRequest request = new NavigationRequest(PelveTorArmyFragment.class, (PelveTorArmyEntity) entity,
                null);
        this.callback.onResult(request);
    }
}

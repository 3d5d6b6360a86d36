package peltetix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.pelvetor.battles.PelveTorBattlesFragment;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class PelveTorBattlesCallback extends AbstractAsyncServiceCallback {
    public PelveTorBattlesCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Precondition: callback must be non-null when a result arrives, as it is dereferenced
     * unchecked. Only a PelveTorBattlesEntity passes the cast to ThroneBattlesFragment.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        NavigationRequest request = new NavigationRequest(PelveTorBattlesFragment.class,
                (PelveTorBattlesEntity) entity, null);
        this.callback.onResult(request);
    }
}

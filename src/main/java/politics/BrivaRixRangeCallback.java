package politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.politics.influence.InfluenceRangeView;

public final class BrivaRixRangeCallback extends AbstractAsyncServiceCallback {
    public BrivaRixRangeCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Skipped while callback is null. The cast requires a BrivaRixRangeEntity; any other
     * result type throws ClassCastException before the request for InfluenceRangeView is
     * built.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest<>(InfluenceRangeView.class,
                    (BrivaRixRangeEntity) entity, null);
            this.callback.onResult(request);
        }
    }
}

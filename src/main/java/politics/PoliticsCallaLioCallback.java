package politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsCallaLioEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.wars.CallaLioView;

public final class PoliticsCallaLioCallback extends AbstractAsyncServiceCallback {
    public PoliticsCallaLioCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Skipped while callback is null. The cast requires a PoliticsCallaLioEntity; any other
     * result type throws ClassCastException before navigating to CallaLioView.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest(CallaLioView.class,
                    (PoliticsCallaLioEntity) entity, null);
            this.callback.onResult(request);
        }
    }
}

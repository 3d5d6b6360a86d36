package politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.wars.ActiveWarsView;

public final class PoliticsActiveWarsCallback extends AbstractAsyncServiceCallback {
    public PoliticsActiveWarsCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Skipped while callback is null. The cast requires a PoliticsActiveWarsEntity; any other
     * result type throws ClassCastException before navigating to ActiveWarsView.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest(ActiveWarsView.class,
                    (PoliticsActiveWarsEntity) entity, null);
            this.callback.onResult(request);
        }
    }
}

package peltetix;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.pelvetor.PelveTorFragment;

public final class PelveTorRawCallback extends AbstractAsyncServiceCallback {
    public PelveTorRawCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    /**
     * Accepts any Serializable result without a cast and hands it to PelveTorFragment with no
     * extra arguments. Skipped while callback is null.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest(PelveTorFragment.class,
                    entity, null);
            this.callback.onResult(request);
        }
    }
}

package alliance4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.tortetix.TorteTixView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

/**
 * Opens TorteTixView with the loaded result and no arguments bundle. Does nothing when the
 * presenter callback is null.
 */
public final class TorteTixResultCallback extends AbstractAsyncServiceCallback {
    public TorteTixResultCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E importantValue) {
        if (callback != null) {
            NavigationRequest<E> request = new NavigationRequest(TorteTixView.class, importantValue, null);
            callback.openView(request);
        }
    }
}

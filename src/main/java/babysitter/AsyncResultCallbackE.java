package babysitter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.daldenor.SolbeliaTabsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens the solbelia view with the service result.
 */
public final class AsyncResultCallbackE extends AbstractAsyncServiceCallback {
    public AsyncResultCallbackE(Presenter.PresenterCallback callback) {
        super(callback);
    }

    /**
     * Opens SolbeliaTabsFragment with the service result as its model. With no presenter
     * callback attached, the result is dropped and no view opens.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest request = 
                new NavigationRequest(
                    SolbeliaTabsFragment.class, result, null
                );
            callback.openView(request);
        }
    }
}

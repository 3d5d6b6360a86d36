/*
 * Bridges a farms service result to navigation, used by FarmsPager for both its loads. Each result
 * opens a new FarmsTabsView screen. If no presenter callback is present, the result is dropped
 * without any effect.
 */
package population;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.farmshouses.FarmsTabsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens FarmsTabsView with the service result as its model and no params.
 */
public final class FarmsCallback extends AbstractAsyncServiceCallback {
    public FarmsCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest<>(FarmsTabsView.class, e, null));
        }
    }
}

/*
 * Bridges a houses service result to navigation, used by HousesPager for both its loads. Each
 * result opens a new HousesTabsView screen. If no presenter callback is present, the result is
 * dropped without any effect.
 */
package population;

import org.pelrirel.android.v6.mvc.view.farmshouses.HousesTabsView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens HousesTabsView with the service result as its model and no params.
 */
public final class HousesCallback extends AbstractAsyncServiceCallback {
    public HousesCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest<>(HousesTabsView.class, e, null));
        }
    }
}

/*
 * Turns the result of a barbarian search service call into a NavigationRequest for
 * BarbarianSearchView. It hands that request to the base class's listener and does nothing when
 * that listener is null.
 */
package app.callbacks4;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianSearchView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

public final class BarbarianSearchCallback extends AbstractAsyncServiceCallback {
    public BarbarianSearchCallback(AsyncCallListener callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // No bundle is passed, so the view receives only the result cast to
            // BarbarianFastSearchEntity, and a result of another type throws here.
            NavigationRequest request = new NavigationRequest(BarbarianSearchView.class, (BarbarianFastSearchEntity) result, null);
            this.callback.onResult(request);
        }
    }
}

/*
 * Opens WondersListView with the answer cast to WondersListEntity and no bundle, leaving its list
 * type as received. Nothing opens when the presenter callback is null.
 */
package app.selvovio;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;

public final class WondersListViewCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // Null passes the cast; any other non-list type throws.
            this.callback.openView(new NavigationRequest(WondersListView.class, (WondersListEntity) result, null));
        }
    }

    public WondersListViewCallback(PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}

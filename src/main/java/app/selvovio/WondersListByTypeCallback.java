/*
 * Stamps the list type given at construction onto a wonders list answer and opens WondersListView
 * with it and no bundle.
 */
package app.selvovio;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;

public final class WondersListByTypeCallback extends AbstractAsyncServiceCallback {
    public final int listType;

    public WondersListByTypeCallback(int i, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.listType = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result must be a non-null WondersListEntity; it is changed in place before being
        // shown.
        WondersListEntity wondersListEntity = (WondersListEntity) result;
        wondersListEntity.setListType(this.listType);
        // The presenter callback is not null-checked and must be set.
        this.callback.openView(new NavigationRequest(WondersListView.class, wondersListEntity, null));
    }
}

/*
 * Copies its wonder id into the wonders list result and requests navigation to WondersListView
 * through the inherited callback, passing null as the third NavigationRequest argument.
 */
package app.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;

/**
 * Same flow as WonderIdListCallback: stamps the wonder id on the list result and navigates to
 * WondersListView.
 */
public final class WonderIndexCallback extends AbstractAsyncServiceCallback {

    /**
     * Set once in the constructor and applied to each result.
     */
    public final int wonderId;

    public WonderIndexCallback(int wonderId, ScreenNavigator.AsyncCallListener callbackListener) {
        super(callbackListener);
        this.wonderId = wonderId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Fails with ClassCastException if the service delivers anything other than a
        // WondersListEntity.
        WondersListEntity wonderIdResponse = (WondersListEntity) result;
        wonderIdResponse.setWonderId(wonderId);
        NavigationRequest navigationRequest = new NavigationRequest(
                WondersListView.class,
                wonderIdResponse,
                null);
        // The request carries the same entity object, so the id set above reaches the view.
        callback.onResult(navigationRequest);
    }
}

/*
 * Stamps the wonder id given at construction onto an incoming wonders list result, then passes a
 * NavigationRequest for WondersListView to the inherited callback with no extra bundle.
 */
package app.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;

/**
 * Turns a wonders list result into navigation to WondersListView, stamping it with the wonder id
 * this callback was created for.
 */
public final class WonderIdListCallback extends AbstractAsyncServiceCallback {

    /**
     * Written into every result this callback receives.
     */
    public final int wonderId;

    public WonderIdListCallback(int wonderId, ScreenNavigator.AsyncCallListener callbackListener) {
        super(callbackListener);
        this.wonderId = wonderId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A result of any other type throws ClassCastException here.
        WondersListEntity wonderIdResponse = (WondersListEntity) result;
        wonderIdResponse.setWonderId(wonderId);
        NavigationRequest navigationRequest = new NavigationRequest(
                WondersListView.class,
                wonderIdResponse,
                null);
        // The entity is changed in place before navigation, so the view receives it with the id
        // already set.
        callback.onResult(navigationRequest);
    }
}

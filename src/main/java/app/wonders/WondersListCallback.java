/*
 * Forwards a wonders list result unchanged to WondersListView, with no extra bundle.
 */
package app.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;

/**
 * Navigates to WondersListView with the wonders list result.
 */
public final class WondersListCallback extends AbstractAsyncServiceCallback {

    public WondersListCallback(ScreenNavigator.AsyncCallListener callbackListener) {
        super(callbackListener);
    }

    @Override
    public final <E extends Serializable>  void onServiceResult(E result) {
        // Without a listener the result is dropped and no navigation happens.
        if (callback != null) {
            // Throws ClassCastException if the result is not a WondersListEntity.
            NavigationRequest navigationRequest = new NavigationRequest(WondersListView.class, (WondersListEntity) result, null);
            callback.onResult(navigationRequest);
        }
    }
}

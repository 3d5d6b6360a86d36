/*
 * Opens MapSearchFilterArgsView with a filter search result and the caller's bundle. The bundle
 * stored at construction rides along with the result, and the request reaches the base class's
 * listener only when that listener is non-null.
 */
package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFilterArgsView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;

public final class MapSearchFilterArgsCallback extends AbstractAsyncServiceCallback {
    /**
     * Forwarded as the request's arguments, so whatever the caller put here reaches the view.
     */
    public final Bundle args;

    public MapSearchFilterArgsCallback(Bundle args, AsyncCallListener callback) {
        super(callback);
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // A result that is not a MapSearchByFilterEntity makes this cast throw before any
            // request is sent.
            NavigationRequest request = new NavigationRequest(MapSearchFilterArgsView.class, (MapSearchByFilterEntity) result, this.args);
            this.callback.onResult(request);
        }
    }
}

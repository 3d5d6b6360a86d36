/*
 * Turns a finished player search into navigation: the result's x and y coordinates are packed into
 * a bundle, and a request to open GlobalMapFragment is handed to the presenter callback given at
 * construction, with clearStack set on the request.
 */
package app.callbacks3;

import android.os.Bundle;

import androidx.constraintlayout.core.IntPairBundles;

import java.io.Serializable;

import app.globalmap.GlobalMapFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SearchPlayersCallback extends AbstractAsyncServiceCallback {
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A result that is not a SearchPlayersEntity fails this cast with a ClassCastException
        // before any navigation happens.
        SearchPlayersEntity entity = (SearchPlayersEntity) result;
        Bundle extra = IntPairBundles.of(entity.getX(), entity.getY(), "x", "y");
        Class clazz = GlobalMapFragment.class;
        NavigationRequest request = new NavigationRequest<>(clazz, null, extra);
        request.clearStack = true;
        callback.openView(request);
    }

    public SearchPlayersCallback(PresenterCallback callback) {
        super(callback);
    }
}

/*
 * Opens MapSearchFragment with a service result, passing arguments that set arg_selected_tab,
 * through the inherited callback.
 */
package app.spy.callback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

import app.util.BundleFactory;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class MapSearchCallback extends AbstractAsyncServiceCallback {

    public MapSearchCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            Class<?> fragmentClass = MapSearchFragment.class;
            // A fresh Bundle is built for each result by BundleFactory, with the fixed value 2
            // under arg_selected_tab, so callers cannot choose the tab.
            Bundle args = BundleFactory.withInt(2, "arg_selected_tab");
            NavigationRequest request = new NavigationRequest(fragmentClass, entity, args);
            callback.onResult(request);
        }
    }
}

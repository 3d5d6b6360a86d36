package app.espionage;

import androidx.browser.trusted.IntBundles;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;

public final class MapSearchTabCallback extends AbstractAsyncServiceCallback {

    public MapSearchTabCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // Opens the map search view with the third argument built by IntBundles.withInt from 2 and
            // "arg_selected_tab". Nothing opens without a presenter callback.
            NavigationRequest request = new NavigationRequest<>(MapSearchFragment.class,
                    result,
                    IntBundles.withInt(2, "arg_selected_tab"));
            callback.openView(request);
        }
    }
}

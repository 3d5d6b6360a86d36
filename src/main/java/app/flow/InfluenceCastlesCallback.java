/*
 * Opens InfluenceCastlesView with the loaded influence castles data. The argument bundle given at
 * construction is passed along as the view's arguments.
 */
package app.flow;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class InfluenceCastlesCallback extends AbstractAsyncServiceCallback {
    /**
     * The caller's arguments, held until the result arrives and then passed unchanged in the
     * navigation request.
     */
    public final Bundle bundle;

    public InfluenceCastlesCallback(Bundle args, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        bundle = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A result that is not an InfluenceCastlesEntity throws ClassCastException here.
            NavigationRequest navigationRequest = new NavigationRequest(
                    InfluenceCastlesView.class,
                    (InfluenceCastlesEntity) result,
                    bundle
            );
            callback.openView(navigationRequest);
        }
    }
}

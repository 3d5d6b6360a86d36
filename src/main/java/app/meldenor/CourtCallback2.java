/*
 * Opens CourtView once a service call completes, passing the result cast to CourtEntity and the
 * constructor's bundle through the inherited presenter callback.
 */
package app.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.CourtView;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CourtCallback2 extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public CourtCallback2(Bundle arguments, Presenter.PresenterCallback callback) {
        super(callback);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E model) {
        // If the inherited callback is null, the result is dropped and no view opens.
        if (callback != null) {
            callback.openView(new NavigationRequest(CourtView.class, (CourtEntity) model, arguments));
        }
    }
}

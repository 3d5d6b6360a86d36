/*
 * Async service callback that opens the great-person profile view for the person id given at
 * construction, passing the service result as the view's entity. If no presenter callback was
 * supplied, the result is dropped.
 */
package app.callbacks.general;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.meldenor.profile.GreatPersonProfileView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class PersonCourtResultCallback extends AbstractAsyncServiceCallback {

    public final int personId;

    public PersonCourtResultCallback(int personId, PresenterCallback callback) {
        super(callback);
        this.personId = personId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            // A fresh bundle is built for each result, with fixed flags: not pending to court, not
            // a baby, alive, and dont_go_to_top_of_screen set to true.
            Bundle bundle = new Bundle();
            bundle.putInt("personId", personId);
            bundle.putBoolean("isPendingToCourt", false);
            bundle.putBoolean("isBaby", false);
            bundle.putBoolean("isAlive", true);
            bundle.putBoolean("dont_go_to_top_of_screen", true);
            NavigationRequest navRequest = new NavigationRequest(GreatPersonProfileView.class, entity, bundle);
            callback.openView(navRequest);
        }
    }
}

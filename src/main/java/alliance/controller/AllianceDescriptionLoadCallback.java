/*
 * Turns the answer of the description load into navigation: the result, cast to the description
 * entity, becomes the model of a request that opens the description fragment with no arguments.
 */
package alliance.controller;

import java.io.Serializable;

import alliance.description.DalnoToFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the alliance description screen with the loaded description.
 */
public final class AllianceDescriptionLoadCallback extends AbstractAsyncServiceCallback {

    public AllianceDescriptionLoadCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no presenter callback left, nothing can open and the answer is dropped.
        if (callback != null) {
            callback.openView(new NavigationRequest(DalnoToFragment.class, (DalnoToEntity) result, null));
        }
    }
}

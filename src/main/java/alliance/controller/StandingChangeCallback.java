/*
 * Turns the standing load answer into navigation: the result, cast to the set-standing entity,
 * becomes the model of the set-standing view, which opens with no arguments.
 */
package alliance.controller;

import java.io.Serializable;

import alliance.diplomacy.SetStandingView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens the set-standing screen with the loaded standing of the shown alliance.
 */
public final class StandingChangeCallback extends AbstractAsyncServiceCallback {

    public StandingChangeCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no presenter callback left, nothing opens and the answer is dropped; an answer of
        // another type would fail the cast.
        if (callback != null) {
            callback.openView(new NavigationRequest(SetStandingView.class, (SetStandingEntity) result, null));
        }
    }
}

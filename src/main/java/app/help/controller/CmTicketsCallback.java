/*
 * Turns a finished help-service request into navigation: the result is cast to
 * AskPlayerQuestionsEntity and passed, with no extra bundle, to the presenter callback as a
 * request to open AskQuestionsFragment.
 */
package app.help.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.help.screens.AskQuestionsFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens the community-manager questions screen with the ticket list the server sent.
 */
public final class CmTicketsCallback extends AbstractAsyncServiceCallback {

    public CmTicketsCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no presenter callback held, the result is dropped; a result of another entity type
        // makes the cast throw ClassCastException.
        if (callback != null) {
            callback.openView(new NavigationRequest(AskQuestionsFragment.class, (AskPlayerQuestionsEntity) result, null));
        }
    }
}

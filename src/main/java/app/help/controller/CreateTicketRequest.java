package app.help.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

/**
 * The answer to a help request (a new ticket, an answer, a rating, an opened or invited player)
 * goes to the presenter's updateListener with no bundle, so the screen refreshes where it stands.
 */
public final class CreateTicketRequest extends AbstractAsyncServiceCallback {

    public final BasePresenter presenter;

    public CreateTicketRequest(BasePresenter presenter, Presenter.PresenterCallback callback) {
        super(callback);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null && presenter.updateListener != null) {
            presenter.updateListener.onResult(null, result);
        }
    }
}

package app.help.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

/**
 * The player's help-desk info goes to the presenter's updateListener with no bundle; the FAQ screen then chooses chat or contact form.
 */
public final class FaqUserInfoCallback extends AbstractAsyncServiceCallback {

    public final BasePresenter presenter;

    public FaqUserInfoCallback(BasePresenter presenter, Presenter.PresenterCallback callback) {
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

/*
 * Passes an async service result straight to the poll presenter's update listener with a null
 * bundle, and drops it when no presenter callback is set.
 */
package alliance.polls.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class ForwardResultCallback extends AbstractAsyncServiceCallback {

    /**
     * Presenter whose update listener receives each result.
     */
    public final AlliancePollsPresenter presenter;

    public ForwardResultCallback(AlliancePollsPresenter alliancePollsPresenter, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        presenter = alliancePollsPresenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            presenter.updateListener.onResult(null, result);
        }
    }
}

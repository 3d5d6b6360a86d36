/*
 * Forwards an async service result to the poll presenter's update listener, together with a bundle
 * whose "fromRemove" flag is true so the receiver can check it.
 */
package alliance.polls.controller;

import app.util.BundleFactory;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.Presenter;

public final class ForwardRemoveResultCallback extends AbstractAsyncServiceCallback {
    public final AlliancePollsPresenter presenter;

    public ForwardRemoveResultCallback(AlliancePollsPresenter alliancePollsPresenter, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        presenter = alliancePollsPresenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Without a presenter callback the result is dropped, even though delivery goes through
        // the update listener.
        if (callback != null) {
            Bundle bundle = BundleFactory.createBundle("fromRemove", true);
            presenter.updateListener.onResult(bundle, result);
        }
    }
}

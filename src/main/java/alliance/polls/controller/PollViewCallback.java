/*
 * Turns an async service result into a navigation request that opens AlliancePollsTabFragment,
 * with the result as its data and no arguments.
 */
package alliance.polls.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import alliance.polls.ui.AlliancePollsTabFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class PollViewCallback extends AbstractAsyncServiceCallback {

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Without a presenter callback nothing opens and the result is dropped.
        if (callback != null) {
            NavigationRequest<E> navigationRequest = new NavigationRequest(AlliancePollsTabFragment.class, result, null);
            callback.openView(navigationRequest);
        }
    }

    public PollViewCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}

/*
 * Opens AlliancePollsSinglePollFragment once a single poll has loaded. The loaded entity becomes
 * the screen's data and no argument bundle is sent.
 */
package alliance.polls.controller;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import alliance.polls.ui.AlliancePollsSinglePollFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class SinglePollCallback extends AbstractAsyncServiceCallback {

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result is cast to AlliancePollsSinglePollLoadEntity, so any other type throws
        // ClassCastException, while null passes the cast.
        NavigationRequest<E> navigationRequest = new NavigationRequest(
                AlliancePollsSinglePollFragment.class,
                (AlliancePollsSinglePollLoadEntity) result,
                null
        );
        callback.openView(navigationRequest);

    }

    public SinglePollCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}

/*
 * Sends the result to the presenter's update listener with a null bundle and no navigation.
 */
package app.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class QuestsResultCallback extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter serviceRequestPresenter;

    public QuestsResultCallback(ServiceRequestPresenter presenter,
            ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        serviceRequestPresenter = presenter;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // No null check guards the listener, so it must be set before the service answers.
        serviceRequestPresenter.updateListener.onResult(null, entity);
    }
}

/*
 * Notifies the presenter's update listener of the result with a null bundle; no screen is opened.
 */
package app.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class QuestsNotifyCallback extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter serviceRequestPresenter;

    public QuestsNotifyCallback(ServiceRequestPresenter presenter,
            ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        serviceRequestPresenter = presenter;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // If the presenter has no update listener when the result arrives, the result is ignored.
        if (serviceRequestPresenter.updateListener != null) {
            serviceRequestPresenter.updateListener.onResult(null, entity);
        }
    }
}

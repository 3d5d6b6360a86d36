/*
 * Passes the award result, together with the bundle fixed at construction, to the presenter's
 * update listener, without navigating.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class QuestsAwardCallback extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter serviceRequestPresenter;
    public final Bundle bundle;

    public QuestsAwardCallback(ServiceRequestPresenter presenter,
            ScreenNavigator.AsyncCallListener asyncCallListener, Bundle bundle) {
        super(asyncCallListener);
        serviceRequestPresenter = presenter;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The listener is looked up when the result arrives; if it is null, the result is dropped.
        if (serviceRequestPresenter.updateListener != null) {
            serviceRequestPresenter.updateListener.onResult(bundle, entity);
        }
    }
}

/*
 * Delivers the tab result, paired with the bundle given at construction, to the presenter's update
 * listener instead of navigating.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class QuestsTabCallback extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter serviceRequestPresenter;
    /**
     * Passed unchanged as the first argument of onResult.
     */
    public final Bundle bundle;

    public QuestsTabCallback(ServiceRequestPresenter serviceRequestPresenter,
            ScreenNavigator.AsyncCallListener asyncCallListener, Bundle bundle) {
        super(asyncCallListener);
        this.serviceRequestPresenter = serviceRequestPresenter;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // A null update listener at result time means both the result and the bundle are dropped.
        if (serviceRequestPresenter.updateListener != null) {
            serviceRequestPresenter.updateListener.onResult(bundle, entity);
        }
    }
}

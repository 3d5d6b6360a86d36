/*
 * Hands the result, together with the construction bundle, straight to the presenter's update
 * listener.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class QuestsBundleCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;
    public final ServiceRequestPresenter serviceRequestPresenter;

    public QuestsBundleCallback(ServiceRequestPresenter presenter,
            ScreenNavigator.AsyncCallListener asyncCallListener, Bundle bundle) {
        super(asyncCallListener);
        this.serviceRequestPresenter = presenter;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // The presenter's update listener must be set before the result arrives, because it is
        // dereferenced without a check.
        serviceRequestPresenter.updateListener.onResult(bundle, entity);
    }
}

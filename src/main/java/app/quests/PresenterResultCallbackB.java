/*
 * Passes every service result straight to the presenter's update listener with a new empty Bundle,
 * instead of navigating.
 */
package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PresenterResultCallbackB extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter presenter;

    public PresenterResultCallbackB(ServiceRequestPresenter presenter, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // If presenter.updateListener is still null when the service answers, this throws a
        // NullPointerException.
        presenter.updateListener.onResult(new Bundle(), result);
    }
}

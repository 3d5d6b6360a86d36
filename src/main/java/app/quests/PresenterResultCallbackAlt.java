package app.quests;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PresenterResultCallbackAlt extends AbstractAsyncServiceCallback {
    public final ServiceRequestPresenter presenter;

    public PresenterResultCallbackAlt(ServiceRequestPresenter presenter, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The view always gets a new empty Bundle, never null. presenter.updateListener must be set
        // before the service answers.
        presenter.updateListener.onResult(new Bundle(), result);
    }
}

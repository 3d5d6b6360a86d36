/*
 * Passes each service result to the OffspringsPresenter's updateListener with a null bundle, so no
 * arguments travel with it and no navigation happens here.
 */
package app.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class FamilyTreeBasicCallback extends AbstractAsyncServiceCallback {
    public final OffspringsPresenter presenter;

    public FamilyTreeBasicCallback(OffspringsPresenter presenter, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.presenter = presenter;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // updateListener is called without a null check, so it must be set before the service
        // answers.
        presenter.updateListener.onResult(null, result);
    }
}

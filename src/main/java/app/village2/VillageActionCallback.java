/*
 * Forwards a village service result, with a null bundle, to a VillagePresenter's updateListener.
 * It does this only while the base class's listener is set.
 */
package app.village2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class VillageActionCallback extends AbstractAsyncServiceCallback {
    public final VillagePresenter presenter;

    public VillageActionCallback(VillagePresenter presenter, AsyncCallListener callback) {
        super(callback);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The result reaches the listener uncast.
            this.presenter.updateListener.onResult(null, result);
        }
    }
}

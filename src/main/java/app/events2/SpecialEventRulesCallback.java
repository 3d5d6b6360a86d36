/*
 * Forwards a special event service result, with a null bundle, to a SpecialEventPresenter's
 * updateListener. It does this only while the base class's listener is set.
 */
package app.events2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class SpecialEventRulesCallback extends AbstractAsyncServiceCallback {
    public final SpecialEventPresenter presenter;

    public SpecialEventRulesCallback(SpecialEventPresenter presenter, AsyncCallListener callback) {
        super(callback);
        this.presenter = presenter;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The result is passed uncast, leaving its type to the listener.
            this.presenter.updateListener.onResult(null, result);
        }
    }
}

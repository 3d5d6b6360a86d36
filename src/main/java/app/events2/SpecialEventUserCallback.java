/*
 * Passes a special event result to a SpecialEventPresenter's updateListener along with a new
 * bundle carrying the user id given at construction. Nothing happens while the base class's
 * listener is null.
 */
package app.events2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator.AsyncCallListener;

public final class SpecialEventUserCallback extends AbstractAsyncServiceCallback {
    public final SpecialEventPresenter presenter;
    public final int userId;

    public SpecialEventUserCallback(SpecialEventPresenter presenter, AsyncCallListener callback, int userId) {
        super(callback);
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // A new bundle is built on every result. For example, userId 42 yields a bundle whose
            // "userId" entry is 42.
            Bundle args = new Bundle();
            args.putInt("userId", this.userId);
            this.presenter.updateListener.onResult(args, result);
        }
    }
}

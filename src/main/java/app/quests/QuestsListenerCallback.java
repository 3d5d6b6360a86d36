/*
 * Passes a non-null result to the listener stored on the parent QuestsCallbackHolder, with no
 * bundle.
 */
package app.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class QuestsListenerCallback extends AbstractAsyncServiceCallback {
    public final QuestsCallbackHolder parent;

    public QuestsListenerCallback(QuestsCallbackHolder parent,
            ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.parent = parent;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The listener is read at result time; a null listener or a null result both drop the
        // call.
        if (parent.listener != null && result != null) {
            parent.listener.onResult(null, result);
        }
    }
}

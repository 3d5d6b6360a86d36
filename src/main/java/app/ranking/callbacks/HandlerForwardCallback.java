/*
 * Passes each service result straight to the RankingHandler's update listener with a null Bundle.
 * The listener therefore receives the data without extras such as a user or alliance id.
 */
package app.ranking.callbacks;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HandlerForwardCallback extends AbstractAsyncServiceCallback {
    public final RankingHandler handler;

    public HandlerForwardCallback(RankingHandler handlerBase, Presenter.PresenterCallback callback) {
        super(callback);
        this.handler = handlerBase;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        handler.updateListener.onResult(null, data);
    }
}

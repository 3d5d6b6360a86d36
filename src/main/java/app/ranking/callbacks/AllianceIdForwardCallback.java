/*
 * Does the same delivery as AllianceIdCallback but is bound to a RankingHandler, which extends
 * BasePresenter directly. On each service result it wraps the stored alliance id in a new Bundle
 * under allianceId. It passes that Bundle and the raw data to the handler's update listener.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdForwardCallback extends AbstractAsyncServiceCallback {
    public final RankingHandler handler;
    public final int allianceId;

    public AllianceIdForwardCallback(RankingHandler handlerBase, Presenter.PresenterCallback callback, int allianceId) {
        super(callback);
        this.handler = handlerBase;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        handler.updateListener.onResult(bundle, data);
    }
}

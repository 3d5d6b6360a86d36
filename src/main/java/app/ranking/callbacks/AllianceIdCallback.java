/*
 * Tags each service result with the alliance id that the request was made for. It then passes the
 * id and the data to the update listener of the owning RankingHandlerBase, so the listener can
 * tell which alliance the data belongs to.
 */
package app.ranking.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdCallback extends AbstractAsyncServiceCallback {
    public final RankingHandlerBase handler;
    public final int allianceId;

    public AllianceIdCallback(RankingHandlerBase handlerBase, Presenter.PresenterCallback callback, int allianceId) {
        super(callback);
        this.handler = handlerBase;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E data) {
        // A new Bundle is built for every result, so each listener call carries only this
        // callback's id under the key allianceId.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        handler.updateListener.onResult(bundle, data);
    }
}

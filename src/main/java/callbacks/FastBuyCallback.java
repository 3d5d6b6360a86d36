package callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import evlavia.SendMeldeNorFragment;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Answer to a fast buy made on the send-great-people screen: the answer's messages are put on the
 * screen's model, and the screen is opened again with it and the params saved before the buy.
 */
public final class FastBuyCallback extends AbstractAsyncServiceCallback {
    public final SendMeldeNorEntity entity;
    public final Bundle params;

    public FastBuyCallback(SendMeldeNorEntity entity, Bundle params, Presenter.PresenterCallback callback) {
        super(callback);
        this.entity = entity;
        this.params = params;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            entity.setMessages(((BaseEntity) result).getMessages());
            callback.openView(new NavigationRequest<>(SendMeldeNorFragment.class, entity, params));
        }
    }
}

package app.meldenor.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import evlavia.TowerOfKnowledgeAttackView;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.evlavia.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Answer to a fast buy made on the scouting screen: the answer's messages are put on the screen's
 * model, and the scouting screen is opened again with it and its params.
 */
public final class FastBuyCallback extends AbstractAsyncServiceCallback {
    public final ScoutingAttackEntity entity;
    public final Bundle params;

    public FastBuyCallback(Presenter.PresenterCallback callback, ScoutingAttackEntity entity, Bundle params) {
        super(callback);
        this.entity = entity;
        this.params = params;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            entity.setMessages(((BaseEntity) result).getMessages());
            callback.openView(new NavigationRequest<>(TowerOfKnowledgeAttackView.class, entity, params));
        }
    }
}

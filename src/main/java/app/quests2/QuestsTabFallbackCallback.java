/*
 * Builds the same QuestsTabHostView navigation request as QuestsTabCallback, with the entity and
 * no arguments bundle, and passes it to the inherited callback.
 */
package app.quests2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class QuestsTabFallbackCallback extends AbstractAsyncServiceCallback {
    public QuestsTabFallbackCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        NavigationRequest<E> view = new NavigationRequest(QuestsTabHostView.class, entity, null);
        // Delivery happens on every result, whatever its type; QuestsAchievementsCallback uses
        // this class for its achievements reload.
        callback.onResult(view);
    }
}

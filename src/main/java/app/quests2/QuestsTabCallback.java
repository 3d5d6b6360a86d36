/*
 * Opens QuestsTabHostView with any service result, passing no arguments bundle, by handing a
 * navigation request to the inherited callback.
 */
package app.quests2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class QuestsTabCallback extends AbstractAsyncServiceCallback {
    public QuestsTabCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        NavigationRequest<E> view = new NavigationRequest(QuestsTabHostView.class, entity, null);
        // Any entity type, including null, is wrapped as is, with no check on its type.
        callback.onResult(view);
    }
}

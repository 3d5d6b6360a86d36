/*
 * Opens ExpansionMessagesFragment with an expansion messages result by handing a navigation
 * request to the constructor's listener. The request has no argument bundle, and nothing is sent
 * when the listener is null.
 */
package app.service.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemExpansionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import systemmessages.ExpansionMessagesFragment;

 public final class ExpansionMessagesCallback extends AbstractAsyncServiceCallback {

    public ExpansionMessagesCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The target class is held in a typed local before being passed to the raw
            // constructor.
            Class<ExpansionMessagesFragment> clazz = (Class<ExpansionMessagesFragment>)
                    ExpansionMessagesFragment.class;
            // The entity must be a MessagesSystemExpansionEntity or null; the unchecked cast of
            // the request itself cannot fail at run time.
            NavigationRequest<MessagesSystemExpansionEntity> request = (NavigationRequest<MessagesSystemExpansionEntity>)
                    new NavigationRequest(clazz, (MessagesSystemExpansionEntity) entity, null);
            callback.onResult(request);
        }
    }
}

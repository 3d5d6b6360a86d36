/*
 * Opens SystemMessagesView with the system messages result by building a navigation request and
 * passing it to the constructor's listener. No arguments are attached, and a null listener drops
 * the result.
 */
package app.service.callbacks2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;

 public final class MessagesSystemCallback extends AbstractAsyncServiceCallback {

    public MessagesSystemCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The entity must be a MessagesSystemEntity or null; any other non-null type throws
            // ClassCastException before the listener is reached.
            NavigationRequest<MessagesSystemEntity> request = (NavigationRequest<MessagesSystemEntity>)
                    new NavigationRequest(SystemMessagesView.class,
                            (MessagesSystemEntity) entity, null);
            callback.onResult(request);
        }
    }
}

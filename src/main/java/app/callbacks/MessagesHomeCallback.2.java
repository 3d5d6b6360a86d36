/*
 * Delivers the messages home answer to MessagesHomeFragment: the result is cast to
 * MessagesHomeViewEntity and carried as the request data, with no bundle, to the inherited
 * listener.
 */
package app.callbacks;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.messages.home.MessagesHomeFragment;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MessagesHomeCallback extends AbstractAsyncServiceCallback {
    public MessagesHomeCallback(ScreenNavigator.AsyncCallListener listener) {
        super(listener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is sent when no listener exists, so the result is simply dropped.
        if(callback != null){
            NavigationRequest request = new NavigationRequest<>(
                    MessagesHomeFragment.class,
                    (MessagesHomeViewEntity)result, null);
            callback.onResult(request);
        }
    }
} // messages home result

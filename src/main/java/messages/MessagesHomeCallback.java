/*
 * Converts a completed service call into navigation to MessagesHomeView. The constructor passes
 * the listener to the base class, and onServiceResult casts the result to the home view entity and
 * sends a request through the inherited callback.
 */
package messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;

/**
 * Opens MessagesHomeView with the loaded MessagesHomeViewEntity and no arguments.
 */
public final class MessagesHomeCallback extends AbstractAsyncServiceCallback {public MessagesHomeCallback(AsyncCallListener navigationListener) {
        super(navigationListener);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // If no callback is set, the result is discarded and no view is opened.
        if (callback != null) {
            // A result that is not a MessagesHomeViewEntity throws ClassCastException at the cast.
            // A null result yields a request with a null entity.
            NavigationRequest navigationRequest =
                    new NavigationRequest(MessagesHomeView.class,
                            (MessagesHomeViewEntity) result, null);
            callback.onResult(navigationRequest);
        }
    }
}

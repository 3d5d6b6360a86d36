/*
 * Opens MessagesHomeView with the messages home result as its model when a presenter callback is
 * set; a null callback drops the result.
 */
package app.flow;

import java.io.Serializable;

import app.messages.MessagesHomeView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MessagesCallback extends AbstractAsyncServiceCallback {
    public MessagesCallback(Presenter.PresenterCallback callback) {
        super(callback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The result must be a MessagesHomeViewEntity or null, otherwise the cast throws
            // before openView.
            NavigationRequest request = new NavigationRequest(
                    MessagesHomeView.class, (MessagesHomeViewEntity) result, null);
            callback.openView(request);
        }
    }
}

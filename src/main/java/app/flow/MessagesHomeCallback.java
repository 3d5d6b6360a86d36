/*
 * Opens MessagesHomeView with the loaded messages home entity once the service answers. Nothing
 * opens when no presenter callback is set.
 */
package app.flow;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class MessagesHomeCallback extends AbstractAsyncServiceCallback {

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast to MessagesHomeViewEntity throws ClassCastException for other result types,
            // while null passes through.
            NavigationRequest<E> navigationRequest = new NavigationRequest(
                    MessagesHomeView.class,
                    (MessagesHomeViewEntity) result,
                    null
            );
            callback.openView(navigationRequest);
        }
    }

    public MessagesHomeCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }
}

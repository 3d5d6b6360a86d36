/*
 * Wraps a babysit invitation message result in a NavigationRequest for BabysitInvitationView with
 * no Bundle. It hands that request to the inherited callback, if one is set.
 */
package app.service.callbacks2;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import alliance.messages.BabysitInvitationView;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class BabysitInvitationCallback extends AbstractAsyncServiceCallback {
    public BabysitInvitationCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The cast throws ClassCastException for a non-null result of another type; a null
            // result passes through unchanged.
            this.callback.onResult(new NavigationRequest(BabysitInvitationView.class, (MessagesSystemBabysitInvitationEntity) e, null));
        }
    }
}

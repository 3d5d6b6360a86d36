/*
 * Turns an alliance invitation result into a navigation request for AllianceInvitationView. The
 * request carries the entity and a Bundle holding the message id under the key message.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.messages.system.AllianceInvitationView;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceInvitationCallback extends AbstractAsyncServiceCallback {
    public final int messageId;

    public AllianceInvitationCallback(int messageId, ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.messageId = messageId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // If no navigator callback is set when the result arrives, the result is dropped.
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("message", this.messageId);
            // The cast requires a MessagesSystemAllianceInvitationEntity result; any other type
            // throws ClassCastException at this point.
            this.callback.onResult(new NavigationRequest(AllianceInvitationView.class, (MessagesSystemAllianceInvitationEntity) e, bundle));
        }
    }
}

/*
 * Builds a navigation request for AllianceRelationsFragment from an alliance relations result,
 * attaching the id of the message it belongs to. The request reaches the listener given at
 * construction; when that listener is null the result is ignored.
 */
package app.service.callbacks2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import alliance.messages.AllianceRelationsFragment;
 public final class AllianceRelationsCallback extends AbstractAsyncServiceCallback {

    /**
     * Passed to the fragment as an int under the key message_id.
     */
    public final int messageId;

    public AllianceRelationsCallback(int messageId, ScreenNavigator.AsyncCallListener callback) {
        super(callback);
        this.messageId = messageId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            Bundle args = new Bundle();
            args.putInt("message_id", messageId);
            // Unchecked cast from the raw request; the entity must be a
            // MessagesSystemAllianceRelationsEntity or null, otherwise the cast throws before the
            // listener is called.
            NavigationRequest<MessagesSystemAllianceRelationsEntity> request =
                    (NavigationRequest<MessagesSystemAllianceRelationsEntity>)
                            new NavigationRequest(AllianceRelationsFragment.class, (MessagesSystemAllianceRelationsEntity) entity, args);
            callback.onResult(request);
        }
    }
}

/*
 * Merges a service reply into the tribute entity already on screen and reopens the tribute
 * fragment with that kept entity and no arguments. The reply's messages and error replace the kept
 * ones only when at least one of them is present. Nothing happens once the callback is cleared.
 */
package galdavex;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.dormelix.DormelixTributeFragment;

import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DormelixTributeMessagesCallback extends AbstractAsyncServiceCallback {
    /**
     * The entity reused for every reopen; the reply only updates its messages and error.
     */
    public final DormelixTributeEntity entity;

    public DormelixTributeMessagesCallback(Presenter.PresenterCallback presenterCallback, DormelixTributeEntity dormelixTributeEntity) {
        super(presenterCallback);
        this.entity = dormelixTributeEntity;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // Other fields of the reply are ignored.
            DormelixTributeEntity dormelixTributeEntity = (DormelixTributeEntity) result;
            // Copy any server messages onto the already shown entity and reopen it
            if (dormelixTributeEntity.getMessages() != null || dormelixTributeEntity.getError() != null) {
                this.entity.setMessages(dormelixTributeEntity.getMessages());
                // The error is copied together with messages. A result with neither leaves the
                // shown entity unchanged.
                this.entity.setError(dormelixTributeEntity.getError());
            }
            // Runs whether or not anything was copied, so an empty reply still reopens the same
            // screen.
            NavigationRequest navigationRequest = new NavigationRequest<>(DormelixTributeFragment.class, this.entity, null);
            this.callback.openView(navigationRequest);
        }
    }
}

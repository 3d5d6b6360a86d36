/*
 * Turns an asynchronous service result into a navigation request that opens AttackView with the
 * AttackEntity and the Bundle given at construction, and passes it to the inherited callback.
 */
package app.callbacks2;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class AttackResultCallback extends AbstractAsyncServiceCallback {
    public final Bundle args;

    public AttackResultCallback(Bundle args, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.args = args;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a callback the result is discarded, and the entity cast runs only when there is
        // somewhere to deliver the request.
        if (callback != null) {
            NavigationRequest<AttackEntity> action = new NavigationRequest(AttackView.class, (AttackEntity) entity, args);
            callback.onResult(action);
        }
    }
}

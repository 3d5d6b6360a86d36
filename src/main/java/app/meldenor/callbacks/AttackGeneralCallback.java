/*
 * Async service callback that casts the entity to AttackGeneralEntity and opens AttackGeneralView
 * with it and the Bundle supplied at construction. The request is delivered through the inherited
 * callback.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AttackGeneralCallback extends AbstractAsyncServiceCallback {
    /**
     * Holds the caller's bundle reference and passes it as the request's arguments on each result.
     */
    public final Bundle arguments;

    public AttackGeneralCallback(Bundle arguments, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.arguments = arguments;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // With no callback set, nothing happens and the entity is dropped; a non-null entity of
        // another type fails at the cast.
        if (callback != null) {
            NavigationRequest request = new NavigationRequest(AttackGeneralView.class, (AttackGeneralEntity) entity, arguments);
            callback.onResult(request);
        }
    }
}

/*
 * Wraps a service result in a navigation request to AttackView and passes it to the listener,
 * adding a Bundle of flags plus the target id given at construction. No request is built when the
 * listener is null.
 */
package commandcenter.callbacks;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

/**
 * Opens AttackView for an attack started from the aggressors list, not from the global map.
 */
public final class AttackAggressorsCallback extends AbstractAsyncServiceCallback {

    /**
     * Set once in the constructor and copied into every Bundle under attack_target_id; the
     * constructor does not check it for null.
     */
    public final String attackTargetId;

    public AttackAggressorsCallback(ScreenNavigator.AsyncCallListener listener, String targetId) {
        super(listener);
        this.attackTargetId = targetId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // A fresh Bundle per result keeps arguments from carrying over between calls.
            Bundle args = new Bundle();
            args.putBoolean("attack_from_global_map", false);
            args.putBoolean("from_aggressors", true);
            args.putString("attack_target_id", attackTargetId);
            args.putBoolean("go_to_aggressors", true);
            // Throws ClassCastException if the result is not an AttackEntity.
            NavigationRequest<AttackEntity> request =
                    new NavigationRequest<>(AttackView.class, (AttackEntity) entity, args);
            callback.onResult(request);
        }
    }
}

/*
 * Routes an attack service result to AttackView. The result is cast to AttackEntity, and a bundle
 * marks the screen as opened from the command center and not from the global map. Without a
 * listener nothing happens.
 */
package app.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

public final class AttackCallback extends AbstractAsyncServiceCallback {
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            final Bundle bundle = new Bundle();
            // Both flags are written, so the receiver finds an explicit false for
            // attack_from_global_map instead of an absent key.
            bundle.putBoolean("from_command_center", true);
            bundle.putBoolean("attack_from_global_map", false);

            // A result of another type fails this cast with ClassCastException.
            final NavigationRequest request = new NavigationRequest(AttackView.class, (AttackEntity) result, bundle);
            callback.onResult(request);
        }
    }

    public AttackCallback(ScreenNavigator.AsyncCallListener callback) {
        super(callback);
    }
}

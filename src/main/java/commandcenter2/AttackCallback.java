package commandcenter2;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens AttackView with the attack result and the bundle given at construction.
 */
public final class AttackCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public AttackCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callResult) {
        super(callResult);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // Any result that is not an AttackEntity throws here, so only attack data reaches
            // AttackView.
            AttackEntity attackEntity = (AttackEntity) result;
            NavigationRequest navRequest =
                    new NavigationRequest(AttackView.class, attackEntity, bundle);
            callback.onResult(navRequest);
        }
    }
}

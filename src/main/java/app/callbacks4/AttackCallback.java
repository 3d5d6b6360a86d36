package app.callbacks4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator.AsyncCallListener;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens AttackView with the attack entity and passes the caller's bundle through unchanged. A
 * result of another type makes the cast throw ClassCastException.
 */
public final class AttackCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public AttackCallback(Bundle bundle, AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no listener, the result is discarded.
        if (callback != null) {
            NavigationRequest<AttackEntity> request =
                    new NavigationRequest(AttackView.class, (AttackEntity) result, bundle);
            callback.onResult(request);
        }
    }
}

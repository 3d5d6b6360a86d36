/*
 * Opens the attack general view once the async service delivers its entity, passing along the
 * bundle given at construction unchanged.
 */
package renlarel;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AttackGeneralCallback extends AbstractAsyncServiceCallback {
    /**
     * Kept from construction so the caller's arguments still reach the view after the asynchronous
     * service finishes.
     */
    public final Bundle bundle;

    public AttackGeneralCallback(Bundle bundle, PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // Throws ClassCastException if the service delivers anything other than an
            // AttackGeneralEntity.
            NavigationRequest request = new NavigationRequest(AttackGeneralView.class,
                    (AttackGeneralEntity) result, bundle);
            callback.openView(request);
        }
    }
}

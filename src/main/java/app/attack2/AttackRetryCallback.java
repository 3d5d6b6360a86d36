/*
 * AttackStepController uses this on create and restore: the reloaded attack data is shown in
 * AttackView with a bundle that already has reset_attack set to true.
 */
package app.attack2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class AttackRetryCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public AttackRetryCallback(Bundle bundle, Presenter.PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast to AttackEntity throws for any other result type, so the service given this
            // callback must return attack data.
            NavigationRequest navigationRequest = new NavigationRequest<>(AttackView.class, (AttackEntity) result, bundle);
            callback.openView(navigationRequest);
        }
    }
}

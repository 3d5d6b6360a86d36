/*
 * Async service callback that, when a result arrives, asks the presenter callback to open
 * GeneralSelectFragment with the result as an AttackGeneralEntity and the bundle given at
 * construction. If no presenter callback was supplied, the result is dropped.
 */
package app.callbacks.general;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.simulator.ui.GeneralSelectFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class AttackGeneralResultCallback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public AttackGeneralResultCallback(Bundle bundle, PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            // The cast throws ClassCastException if the service delivers a non-null entity of
            // another type.
            NavigationRequest navRequest = new NavigationRequest(GeneralSelectFragment.class, (AttackGeneralEntity) entity, bundle);
            callback.openView(navRequest);
        }
    }
}

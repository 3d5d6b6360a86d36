/*
 * Carries a prepared Bundle across the asynchronous attack request and, once the result arrives,
 * hands the entity and that bundle to the presenter callback as a single navigation request.
 */
package app.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens AttackView with the attack result and the bundle built by startDormelixAttack.
 */
public final class AnnexAttackCallback extends AbstractAsyncServiceCallback {
    /**
     * Held unchanged from construction to delivery and passed as the request's extras without
     * modification.
     */
    public final Bundle bundle;

    public AnnexAttackCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null presenter callback means the attack result produces no navigation.
        if (callback != null) {
            // Casts to AttackEntity; a non-null result of another type throws ClassCastException.
            NavigationRequest navigationRequest = new NavigationRequest(AttackView.class, (AttackEntity) entity, bundle);
            callback.openView(navigationRequest);
        }
    }
}

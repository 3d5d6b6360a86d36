package app.attack2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

/**
 * Opens AttackStep2View with the result cast to AttackStep2Entity and the stored bundle. Does
 * nothing when callback is null; a result of another type throws.
 */
public final class AttackStep2Callback extends AbstractAsyncServiceCallback {

    public final Bundle bundle;

    public AttackStep2Callback(Bundle bundle, Presenter.PresenterCallback callback) {
        super(callback);
        this.bundle = bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            NavigationRequest navigationRequest = new NavigationRequest<>(AttackStep2View.class, (AttackStep2Entity) result, bundle);
            callback.openView(navigationRequest);
        }
    }
}

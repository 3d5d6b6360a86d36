/*
 * Opens the attack screen with the service result and the bundle given at construction, as long as
 * the presenter callback is still set.
 */
package galdavex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AttackCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public AttackCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The result must be an AttackEntity: any other type makes this cast throw
            // ClassCastException before navigation. A null result passes the cast and is sent as
            // the payload.
            NavigationRequest navigationRequest = new NavigationRequest<>(AttackView.class, (AttackEntity) result, arguments);
            this.callback.openView(navigationRequest);
        }
    }
}

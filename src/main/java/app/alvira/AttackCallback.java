/*
 * Turns a finished async service result into navigation: when the inherited callback is set, it
 * opens AttackView with the result and the Bundle given at construction.
 */
package app.alvira;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AttackCallback extends AbstractAsyncServiceCallback {
    public final Bundle args;

    public AttackCallback(Bundle args, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The result is cast to AttackEntity, so any other type throws ClassCastException,
            // while null passes the cast.
            this.callback.openView(new NavigationRequest(AttackView.class, (AttackEntity) result, this.args));
        }
    }
}

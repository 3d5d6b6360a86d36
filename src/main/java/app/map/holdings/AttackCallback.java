/*
 * Turns a service result into navigation to AttackView, with the result cast to AttackEntity as
 * the model and the Bundle given at construction as its arguments.
 */
package app.map.holdings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class AttackCallback extends AbstractAsyncServiceCallback {
    public final Bundle arguments;

    public AttackCallback(Bundle args, PresenterCallback screenCallback) {
        super(screenCallback);
        this.arguments = args;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Only the presenter callback is checked, so a null result still opens AttackView with a
        // null model.
        if (this.callback != null) {
            final NavigationRequest<AttackEntity> request =
                    new NavigationRequest<>(AttackView.class, (AttackEntity) result, this.arguments);
            this.callback.openView(request);
        }
    }
}

/*
 * Opens AttackView with the service result cast to AttackEntity and a fresh bundle of two entry
 * flags, only when a presenter callback is set.
 */
package commandcenter.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class AttackCallback extends AbstractAsyncServiceCallback {
    public AttackCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_command_center", true);
            // The global-map flag is written as false rather than left out, so the bundle always
            // holds both keys.
            bundle.putBoolean("attack_from_global_map", false);
            this.callback.openView(new NavigationRequest(AttackView.class, (AttackEntity) e, bundle));
        }
    }
}
